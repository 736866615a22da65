package com.module.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.module.common.R;

/**
 * Defines a custom toast view.
 */
public class CustomToast extends Toast {
    //The root layout which contains all the toast modules and widgets;
    private View contentView;
    //The toast icon
    private ImageView iconView;
    //The toast message
    private TextView messageView;

    /**
     * Toast whose view is an icon above or beside a message, centred on screen.
     */
    public CustomToast(Context context) {
        super(context);
        //Create the toast layout from the layout resource
        contentView = LayoutInflater.from(context).inflate(R.layout.common_utils_dialog_toast_layout, null);
        //Get the toast icon
        iconView = (ImageView)contentView.findViewById(R.id.img_iv);
        //get the toast message
        messageView = (TextView)contentView.findViewById(R.id.text_iv);

        //Use this view as the custom toast view and set the gravity;
        super.setView(contentView);
        // Centred with zero x and y offset.
        super.setGravity(Gravity.CENTER, 0, 0);

    }

    /**
     * Set the new toast's icon;
     * @param iconResId The new toast icon res id
     */
    public void setIcon(int iconResId) {
        iconView.setImageResource(iconResId);
    }

    /**
     * Set the new toast's text;
     * @param charSequence The new toast message
     */
    public void setMessage(CharSequence charSequence) {
        messageView.setText(charSequence);
    }

}
