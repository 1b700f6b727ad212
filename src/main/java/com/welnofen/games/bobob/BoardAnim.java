/*
 * Animates a block board after a move: the constructor lays out each cell's screen position and
 * turns every cell that held a block and changed value into a flying discarded tile. boardSort
 * then works out where the remaining blocks land after dropping down and after empty columns close
 * up. Repeated AnimFrameCountToBuffor calls precompute one snapshot per frame of the grid and the
 * discarded tiles, which the Draw2 overloads replay one frame per call. Draw instead moves blocks
 * live through AnimFrameCount. frameCount is the single counter that all three paths advance, and
 * fl_state goes from 1 to 2 when an animation finishes.
 */
package com.welnofen.games.bobob;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Cell arrays are indexed [column][row]; column 0 is never filled and drawing loops start at row
 * 1.
 */
class BoardAnim {
	
	/**
	 * Only read for the board dimensions maxX and maxY.
	 */
	int[][] boardTarget;
	
	/**
	 * Final screen coordinates and new values per cell; the extra row maxY is allocated but never
	 * filled.
	 */
	Pos[][] boardViewPosition;
	/**
	 * Positions rewritten in place each frame, starting as copies of boardViewPositionSorted.
	 */
	Pos[][] boardViewPositionAnim;
	/**
	 * After boardSort each index holds the block that lands there, still carrying its starting
	 * coordinates.
	 */
	Pos[][] boardViewPositionSorted;
	/**
	 * Per-frame snapshots [frame][column][row] written by AnimFrameCountToBuffor.
	 */
	Pos[][][] boardViewPositionAnimBuffor;
	PosDiscard[] boardViewDiscarded;
	Pos[][] boardViewDiscardedBuffor;
	/**
	 * 1 after the full constructor, 2 once a path reaches its end; the no-arg constructor leaves
	 * 0.
	 */
	int fl_state = 0;
	
	int width = 0;
	int height = 0;
	
	boolean isDone = false;
	int frameMax = 0;
	int frameCount = 0;
	int animDuration = 1400;
	int maxX;
	int maxY;
	
	public BoardAnim(){
	}
	
	public BoardAnim(int[][] board, int[][] board0, int boxWidth, int boxHeight, int x0, int y0, BobobConfig config) {
		width = boxWidth;
		height = boxHeight;
		
		boardTarget = board;

		maxX = boardTarget.length;
		maxY = boardTarget[0].length;
		
		boardViewPosition = new Pos[maxX][maxY + 1];
		int x = x0;
		int y;
		
		int max = maxX * maxY;
		PosDiscard[] discard = new PosDiscard[max];
		int index_discard = 0;
		
		frameCount = 0;
		// Integer division: 1400 / 16 gives 87 frames.
		frameMax = animDuration / 16;
		boardViewPositionAnimBuffor = new Pos[frameMax][maxX][maxY + 1];
		boardViewDiscardedBuffor = new Pos[frameMax][max];
		
		try {
			// x advances only per column, so column 1 sits at x0; row 0 starts one box above y0,
			// so row 1 sits at y0.
			for (int i = 1; i < maxX; i++) {
				y = y0 - boxHeight;
				for (int j = 0; j < maxY; j++) {
					// Example: old 3 and new 0 makes a discarded tile, while old 0 never does
					// whatever the new value is.
					if(board0[i][j] > 0){
						if(board0[i][j] != board[i][j]){
							discard[index_discard] = new PosDiscard(x, y, board0[i][j], config);
							index_discard++;
						}
					}
					
					boardViewPosition[i][j] = new Pos(x, y, board[i][j]);
					y = y + boxHeight;
				}
				x = x + boxWidth;
			}
		} catch (Exception e) {

		}
		
		// Trims the max-sized scratch array to the number of tiles actually found.
		boardViewDiscarded = new PosDiscard[index_discard];
		for(int i = 0; i < index_discard; i++){
			boardViewDiscarded[i] = discard[i];
		}
		
		boardSort();
		// Replaces the max-wide buffer from the earlier allocation with one just as wide as the
		// discard count.
		boardViewDiscardedBuffor = new Pos[frameMax][boardViewDiscarded.length];
		
		fl_state = 1;
	}
	
	public void boardSort(){
		// Row arrays are copied, but the Pos objects stay shared with boardViewPosition until a
		// clone replaces them.
		Pos[][] tmp = new Pos[boardViewPosition.length][boardViewPosition[1].length];
		boardViewPositionAnim = new Pos[boardViewPosition.length][boardViewPosition[1].length];
		
		for(int i = 0; i < boardViewPosition.length; i++){
			tmp[i] = boardViewPosition[i].clone();
		}
		
		// drop blocks down into empty cells of each column
		boolean fl_up = true;
		try {
			for (int x = 1; x < maxX; x++) {
				fl_up = false;
				// Scans upward and, at each empty cell, shifts everything above it down one row;
				// fl_up records that nothing non-empty was shifted, so higher gaps are left.
				// Example: rows 1–4 holding 2,0,3,0 end as 0,0,2,3.
				for (int y = (maxY - 1); y > 0; y--) {
					if(tmp[x][y].val == 0 && !fl_up){
						fl_up = true;
						for (int y2 = y; y2 > 1; y2--) {
							tmp[x][y2] = tmp[x][y2 - 1].clone();
							if(tmp[x][y2].val > 0){
								fl_up = false;
							}
						}
						
						tmp[x][1].val = 0;
						
						// If the cell is still empty but blocks remain above, y++ cancels the
						// loop's decrement so the same row is shifted again.
						if(tmp[x][y].val == 0 && !fl_up){
							y++;
						}
					}
				}
			}
		} catch (Exception e) {
		}

		// collect empty columns
		int[] col_d_int = new int[maxX];
		int cd_int = 0;
		try {
			// The rightmost column is never tested as empty.
			for (int x = 1; x < maxX - 1; x++) {
				fl_up = true;
				for (int y = (maxY - 1); y > 0; y--) {
					if(tmp[x][y].val > 0 && fl_up){
						fl_up = false;
					}
				}
				if(fl_up){
					col_d_int[cd_int] = x;
					cd_int++;
				}
			}
		} catch (Exception e) {
		}
		
		// shift columns left over the empty ones
		if(cd_int > 0){
			try {
				// Working from the right means a shift at x moves only columns above x, so lower
				// recorded indices still name the right columns; the > 0 test skips unused zero
				// slots of col_d_int.
				for(int x = maxX - 1; x > 0; x--){
					for(int index=0; index < maxX; index++){
						if(col_d_int[index] > 0 && col_d_int[index] == x){
							for(int x2 = x; x2 < maxX - 1; x2++){
								tmp[x2] = tmp[x2 + 1].clone();
							}
							break;
						}
					}
				}
				
				// Blanks the rightmost column that the shifts vacated.
				for(int y = 0; y <= maxY; y++){
					tmp[maxX - 1][y].val = 0;
				}
			} catch (Exception e) {
			}
		}

		boardViewPositionSorted = tmp;
	
		// Fresh copies keep per-frame updates of boardViewPositionAnim from changing
		// boardViewPositionSorted.
		for(int x = 1; x < maxX; x++){
			for(int y = 1; y < maxY; y++){
				boardViewPositionAnim[x][y] = new Pos(tmp[x][y].x, tmp[x][y].y, tmp[x][y].val);
			}
		}

	}

	public void Draw2(Canvas canvas, SameGame sgame, int rot, Bitmap[] bitmap, Bitmap[] bitmap_d){
		Draw2(canvas, sgame, rot, bitmap, bitmap_d, null, false);
	}
	
	public void Draw2(Canvas canvas, SameGame sgame, int rot, Bitmap[] bitmap, Bitmap[] bitmap_d, Paint paint){
		Draw2(canvas, sgame, rot, bitmap, bitmap_d, paint, false);
	}
	
	/**
	 * Needs the buffers filled by AnimFrameCountToBuffor; the increment comes first, so the first
	 * call shows frame 1.
	 */
	public void Draw2(Canvas canvas, SameGame sgame, int rot, Bitmap[] bitmap, Bitmap[] bitmap_d, Paint paint, boolean clearBackground){
			frameCount++;
			
			Pos[][] tmpPos = null;
			Pos[] tmpDis = boardViewDiscardedBuffor[frameCount];
			if(!clearBackground){
				tmpPos = boardViewPositionAnimBuffor[frameCount];
			}
			int halfWidth = width / 2;
			
			try {
				
				// zoom falls from 1 toward 0.1, about the centre of each tile.
				float zoom = 1 - ((0.9f / frameMax) * frameCount);
				
				for(int tmpI = 0; tmpI < tmpDis.length; tmpI++){
					canvas.save();
						// Half the width serves as the pivot offset on both axes.
						canvas.rotate(rot, tmpDis[tmpI].x + halfWidth, tmpDis[tmpI].y + halfWidth);
						canvas.scale(zoom, zoom, tmpDis[tmpI].x + halfWidth, tmpDis[tmpI].y + halfWidth);
						canvas.drawBitmap(bitmap[tmpDis[tmpI].val], tmpDis[tmpI].x, tmpDis[tmpI].y, null);
					canvas.restore();
				}
			} catch (Exception e) {
			}
			
			if(!clearBackground){
				for(int x = 1; x < maxX - 1; x++){
					for(int y = 1; y < maxY; y++){
						// Empty cells use the fixed target coordinates rather than animated ones.
						if(tmpPos[x][y].val == 0){
							canvas.drawBitmap(bitmap[0], boardViewPosition[x][y].x, boardViewPosition[x][y].y, paint);
						} else {
							// A positive sgame.dim entry selects the bitmap_d image for that
							// block.
							if(sgame.dim[x][y] > 0){
								canvas.drawBitmap(bitmap_d[tmpPos[x][y].val], tmpPos[x][y].x, tmpPos[x][y].y, paint);
							} else {
								canvas.drawBitmap(bitmap[tmpPos[x][y].val], tmpPos[x][y].x, tmpPos[x][y].y, paint);
							}
						}
					}
				}
			}

			
			// frameMax - 1 is the last frame AnimFrameCountToBuffor writes.
			if(frameCount >= frameMax - 1){
				fl_state = 2;
				isDone = true;
			}
	}
	
	
	public void Draw2(Canvas canvas, SameGame sgame, int rot, Paint[] bitmap){
		Draw2(canvas, sgame, rot, bitmap, null, false, null);
	}
	
	public void Draw2(Canvas canvas, SameGame sgame, int rot, Paint[] bitmap, Paint paint){
		Draw2(canvas, sgame, rot, bitmap, paint, false, null);
	}
	
	public void Draw2(Canvas canvas, SameGame sgame, int rot, Paint[] bitmap, Paint paint, boolean clearBackground){
		Draw2(canvas, sgame, rot, bitmap, paint, clearBackground, null);
	}
	
	/**
	 * mrkBlocks rows are {column, row} pairs, compared one by one for every non-empty cell.
	 */
	public void Draw2(Canvas canvas, SameGame sgame, int rot, Paint[] bitmap, Paint paint, boolean clearBackground, int[][] mrkBlocks){
		frameCount++;
		
		Pos[][] tmpPos = null;
		Pos[] tmpDis = boardViewDiscardedBuffor[frameCount];
		if(!clearBackground){
			tmpPos = boardViewPositionAnimBuffor[frameCount];
		}
		int halfWidth = width / 2;
		
		try {
			// zoom falls from 1 toward 0.1. Scaling before rotating places the pivot in scaled
			// coordinates.
			float zoom =  1 - ((0.9f / frameMax) * frameCount);
			for(int tmpI = 0; tmpI < tmpDis.length; tmpI++){
				canvas.save();
					canvas.scale(zoom, zoom);
					canvas.rotate(rot, tmpDis[tmpI].x + halfWidth, tmpDis[tmpI].y + halfWidth);
					canvas.drawRect(tmpDis[tmpI].x, tmpDis[tmpI].y, tmpDis[tmpI].x + width, tmpDis[tmpI].y + height, bitmap[tmpDis[tmpI].val]);
				canvas.restore();
			}
		} catch (Exception e) {
		}
		
		if(!clearBackground){
			// Example: height 140 gives an inset of 2 pixels on each side of a marked block.
			int markInset = height / 70;
			for(int x = 1; x < maxX - 1; x++){
				for(int y = 1; y < maxY; y++){
					if(tmpPos[x][y].val == 0){
						// Empty cells take their coordinates from the last buffered frame, offset
						// like the blocks.
						canvas.drawRect(boardViewPositionAnimBuffor[(boardViewPositionAnimBuffor.length - 1)][x][y].x + x * 2, boardViewPositionAnimBuffor[(boardViewPositionAnimBuffor.length - 1)][x][y].y + y * 2, boardViewPositionAnimBuffor[(boardViewPositionAnimBuffor.length - 1)][x][y].x + x * 2 + width, boardViewPositionAnimBuffor[(boardViewPositionAnimBuffor.length - 1)][x][y].y + y * 2 + height, bitmap[tmpPos[x][y].val]);
					} else {
						boolean isMarked = false;
						if(mrkBlocks != null){
							for(int i = 0; i < mrkBlocks.length; i++ ){
								if(mrkBlocks[i][0] == x && mrkBlocks[i][1] == y){
									isMarked = true;
								}
							}
						}
						
						if(isMarked){
							canvas.drawRect(tmpPos[x][y].x + markInset + x * 2, tmpPos[x][y].y + markInset + y * 2, tmpPos[x][y].x - markInset + x * 2 + width, tmpPos[x][y].y - markInset + y * 2 + height, bitmap[tmpPos[x][y].val]);	
						} else {
							// Adds 2 pixels per column and row index as spacing, so column 3
							// shifts right by 6 pixels.
							canvas.drawRect(tmpPos[x][y].x + x * 2, tmpPos[x][y].y + y * 2, tmpPos[x][y].x + x * 2 + width, tmpPos[x][y].y + y * 2 + height, bitmap[tmpPos[x][y].val]);
						}
					}
				}
			}
		}
		
		if(frameCount >= frameMax - 1){
			fl_state = 2;
			isDone = true;
		}
	}
	
	public void Draw(Canvas canvas, SameGame sgame, Bitmap[] bitmap){
		
		AnimFrameCount();
		
		for(int x = 1; x < maxX; x++){
			for(int y = 1; y < maxY; y++){
				if(boardViewPositionAnim[x][y].val == 0){
					canvas.drawBitmap(bitmap[0], boardViewPosition[x][y].x, boardViewPosition[x][y].y, null);
				}	else {
					canvas.drawBitmap(bitmap[boardViewPositionAnim[x][y].val], boardViewPositionAnim[x][y].x, boardViewPositionAnim[x][y].y, null);
				}
			}
		}
	}
	
	/**
	 * Advances boardViewPositionAnim one step from the start coordinates toward
	 * boardViewPosition's targets.
	 */
	public void AnimFrameCount(){
		frameCount++;
		boolean fl = true;
		try {
		for(int x = 1; x < maxX; x++){
			for(int y = 1; y < maxY; y++){
				if(boardViewPositionSorted[x][y].y != boardViewPosition[x][y].y){
					// Start and target never change between frames, so fl stays true only when no
					// block moves, ending the animation at once.
					if(boardViewPositionSorted[x][y].val != 0){
						fl = false;
					}
					float d = boardViewPosition[x][y].y - boardViewPositionSorted[x][y].y;
					// p runs only from 0 to 0.5 here; at p = 0 the factor is 0 and the block sits
					// at its start, and at p = 0.5 it is about 1.02, overshooting the target by
					// 2%.
					float p = ((float)frameCount / (float)frameMax) / 2.0f;
					// damped cosine bounce
					boardViewPositionAnim[x][y].y = boardViewPositionSorted[x][y].y + (d * ( 1f - (float) Math.cos( p * 6.5f * Math.PI) * (float)Math.pow(Math.E, p * -7f)));
				}
				// Columns shifted left slide the same way.
				if(boardViewPositionSorted[x][y].x != boardViewPosition[x][y].x){
					if(boardViewPositionSorted[x][y].val != 0){
						fl = false;
					}
					float d = boardViewPosition[x][y].x - boardViewPositionSorted[x][y].x;
					float p = ((float)frameCount / (float)frameMax) / 2.0f;
					boardViewPositionAnim[x][y].x = boardViewPositionSorted[x][y].x + (d * ( 1f - (float) Math.cos( p * 6.5f * Math.PI) * (float)Math.pow(Math.E, p * -7f)));
				}
			}
		}
		} catch (Exception e) {

		}
		
		if(frameCount >= frameMax || fl == true){
			fl_state = 2;
			isDone = true;
		}
	}
	
	/**
	 * Each call writes one snapshot; once frameCount reaches frameMax nothing is written, so slots
	 * 1 to frameMax - 1 are filled and slot 0 is not.
	 */
	public void AnimFrameCountToBuffor(){
		frameCount++;
		if(frameCount >= frameMax){
			fl_state = 2;
			isDone = true;
		} else {
			for(int i = 0; i < boardViewDiscarded.length; i++){
				boardViewDiscarded[i].move();
			}
			
			// p covers 0 to 1 here; at frame 86 of 87, pc × pp is below 0.001, so blocks sit
			// essentially on their targets.
			float p = ((float)frameCount / (float)frameMax);
			float pc = (float) Math.cos( p * 6.5f * Math.PI);
			float pp = (float) Math.pow(Math.E, p * -7f);
			try {
			for(int x = 1; x < maxX; x++){
				for(int y = 1; y < maxY; y++){
					if(boardViewPositionSorted[x][y].y != boardViewPosition[x][y].y){
						float d = boardViewPosition[x][y].y - boardViewPositionSorted[x][y].y;
						boardViewPositionAnim[x][y].y = boardViewPositionSorted[x][y].y + (d * ( 1f - (pc * pp)));
					} 
					if(boardViewPositionSorted[x][y].x != boardViewPosition[x][y].x){
						float d = boardViewPosition[x][y].x - boardViewPositionSorted[x][y].x;
						boardViewPositionAnim[x][y].x = boardViewPositionSorted[x][y].x + (d * ( 1f - (pc * pp)));
					}
				}
			}
			} catch (Exception e) {
			}
			
			for(int i = 0; i < boardViewDiscarded.length; i++){
				// New Pos copies keep later move calls from altering stored frames.
				boardViewDiscardedBuffor[frameCount][i] = new Pos(boardViewDiscarded[i].x, boardViewDiscarded[i].y, boardViewDiscarded[i].val);
			}

			try {
			for(int x = 1; x < maxX; x++){
				for(int y = 1; y < maxY; y++){
					boardViewPositionAnimBuffor[frameCount][x][y] = new Pos(boardViewPositionAnim[x][y].x, boardViewPositionAnim[x][y].y, boardViewPositionAnim[x][y].val);
				}
			}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Screen coordinates as floats plus the tile value; clone gives an independent copy.
	 */
	class Pos{
		float x;
		float y;
		int val;
		
		public Pos(float _x, float _y, int _val){
			x = _x;
			y = _y;
			val = _val;
		}
		
		@Override
		public Pos clone() {
			return new Pos(x, y, val);
		}
	}

	@Override
	public BoardAnim clone() {
		BoardAnim b = new BoardAnim();

		b.boardViewDiscardedBuffor = new Pos[boardViewDiscardedBuffor.length][boardViewDiscardedBuffor[0].length];
		try {
			for(int i = 0; i < boardViewDiscardedBuffor.length; i++){
				for(int j = 0; j < boardViewDiscardedBuffor[0].length; j++){
					try {
						b.boardViewDiscardedBuffor[i][j] = boardViewDiscardedBuffor[i][j].clone();
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
		}
		
		b.fl_state = fl_state;
		b.width = width;
		b.height = height;
		if(isDone) b.isDone = true;
		b.frameMax = frameMax;
		b.frameCount = frameCount;
		b.animDuration = animDuration;
		b.maxX = maxX; 
		b.maxY = maxY;
		
		return b;
	}
	
	/**
	 * A discarded tile with its own velocity, thrown upward and pulled down by config.grawitacja.
	 */
	class PosDiscard extends Pos{
		
		int speedX;
		float speedY;
		BobobConfig config;
		
		public PosDiscard(float _x, float _y, int _val, BobobConfig config) {
			super(_x, _y, _val);
			
			this.config = config;
			
			Random rgen = new Random();
			speedX = rgen.nextInt(2);
			// Coin flip for direction. Example: with xSpeed 5, rightward speeds are 5 to 9 and
			// leftward ones -10 to -1; Random.nextInt needs xSpeed above 0.
			if(speedX == 0){
				speedX = rgen.nextInt(config.xSpeed) + config.xSpeed;
			} else {
				speedX = rgen.nextInt(config.xSpeed * 2) - config.xSpeed * 2;
			}
			
			speedY = rgen.nextInt(config.ySpeed);
			// Example: with ySpeed 8 the result lies in -18 to -11, always upward on screen.
			speedY = speedY - config.ySpeed - 10;
		}
		
		public void move(){
			x += speedX;
			y += speedY;
			
			// speedY grows only while below config.speedYMax.
			if(speedY < config.speedYMax){
				speedY += config.grawitacja;
			}
		}
	}
}
