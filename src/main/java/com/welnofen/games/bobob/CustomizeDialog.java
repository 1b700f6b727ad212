package com.welnofen.games.bobob;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Dialog built from a layout id that must contain the title, score, level and time TextViews and
 * the YES button. By default YES just dismisses.
 */
public class CustomizeDialog extends Dialog implements android.view.View.OnClickListener {

    Button buttonYes;
    Button buttonNo;
    Context mContext;
    TextView mTitle = null;
    TextView mMessageScore = null;
    TextView mMessageLevel = null;
    TextView mMessageTime = null;
    View decorView = null;


    public CustomizeDialog(Context context,int dialogId) {
        super(context);
        mContext = context;
        // This must come before setContentView; requesting a window feature afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogId);


        // Setup the window to have ab empty background so we can draw it ourselves
        decorView = getWindow().getDecorView();
        // The transparent window background lets the layout's own background and shape show
        // through.
        decorView.setBackgroundResource(android.R.color.transparent);

        // set custom elements
        mTitle = findViewById(R.id.dialogTitle);
        mMessageScore = findViewById(R.id.dialogScore);
        mMessageLevel = findViewById(R.id.dialogLevel);
        mMessageTime = findViewById(R.id.dialogTime);
        buttonYes = findViewById(R.id.DialogButtonYES);
        buttonYes.setOnClickListener(this);
        // Optional: a layout without a NO button leaves buttonNo null.
        buttonNo = findViewById(R.id.DialogButtonNO);
    }

    /*
     * Handle the button click listener and dismiss the dialog
     */
    @Override 
    public void onClick(View v) { 
        this.dismiss(); 
    } 

    /**
     * Set the listener for the positive button, but dismiss the dialog by yourself
     * @param listener
     */
    public void setOnClickListenerYes(android.view.View.OnClickListener listener){
        buttonYes.setOnClickListener(listener);
    }

    /**
     * Set the listener for the negative button, but dismiss the dialog by yourself
     * @param listener
     */
    public void setOnClickListenerNo(android.view.View.OnClickListener listener){
        if (buttonNo != null)
            buttonNo.setOnClickListener(listener);
    }

    /**
     * Set the title 
     */
    @Override 
    public void setTitle(CharSequence title) {
        // The window title and the custom title TextView are kept in sync.
        super.setTitle(title);
        mTitle.setText(title);
    }
    @Override 
    public void setTitle(int id) { 
        super.setTitle(id); 
        mTitle.setText(mContext.getResources().getString(id));
    }

    /**
     * Set the Score value
     */
    public void setMessageScore(CharSequence message){
        mMessageScore.setText(message);
        // ScrollingMovementMethod lets text longer than the view scroll inside it.
        mMessageScore.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void setMessageTime(CharSequence message){
        mMessageTime.setText(message);
        mMessageTime.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void setMessageLevel(CharSequence message){
        mMessageLevel.setText(message);
        mMessageLevel.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
