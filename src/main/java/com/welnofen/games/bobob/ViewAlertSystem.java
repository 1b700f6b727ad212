package com.welnofen.games.bobob;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Short text alerts drawn over the game view, such as "+10 sec" after a level. Each one starts at
 * its own position, drifts toward the centre of the view and disappears once its time is up.
 */
public class ViewAlertSystem {

	private int centerX;
	private int centerY;
	private final List<Alert> alerts = new ArrayList<>();

	public void setCenter(int x, int y) {
		centerX = x;
		centerY = y;
	}

	/**
	 * @param durationMs
	 *          how long the alert shows
	 * @param speed
	 *          pixels the alert moves toward the centre on each frame
	 * @param sizePercent
	 *          text size in percent of the paint's size
	 */
	public void addAlert(String text, int durationMs, int speed, int x, int y, int sizePercent) {
		Alert alert = new Alert();
		alert.text = text;
		alert.endMs = System.currentTimeMillis() + durationMs;
		alert.speed = speed;
		alert.x = x;
		alert.y = y;
		alert.sizePercent = sizePercent;
		alerts.add(alert);
	}

	/**
	 * Draws the alerts whose time is not up with the given paint, moving each one a frame on.
	 * 
	 * @return the number of alerts still showing
	 */
	public int drawAlerts(Canvas canvas, Paint paint) {
		long now = System.currentTimeMillis();
		float textSize = paint.getTextSize();
		for (Iterator<Alert> it = alerts.iterator(); it.hasNext();) {
			Alert alert = it.next();
			if (now >= alert.endMs) {
				it.remove();
				continue;
			}
			paint.setTextSize(textSize * alert.sizePercent / 100f);
			canvas.drawText(alert.text, alert.x, alert.y, paint);
			alert.x += Integer.signum(centerX - alert.x) * Math.min(alert.speed, Math.abs(centerX - alert.x));
			alert.y += Integer.signum(centerY - alert.y) * Math.min(alert.speed, Math.abs(centerY - alert.y));
		}
		paint.setTextSize(textSize);
		return alerts.size();
	}

	private static class Alert {
		String text;
		long endMs;
		int speed;
		int x;
		int y;
		int sizePercent;
	}
}
