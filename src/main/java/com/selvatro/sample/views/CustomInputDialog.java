/*
 * Builds a small text-input dialog entirely in code. The result is sent through
 * EventBusUtils.sendMessageEvent rather than a callback, so the screen that wants the text must
 * listen for the event code passed in. Cancel closes without sending anything. Confirm sends the
 * trimmed text, which may be empty.
 */
package com.selvatro.sample.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.view.eventbus.EventBusUtils;

/**
 * Dialog asking for one line of text, its views built in code: a title, an input with a hint and
 * a starting value, cancel and confirm. Confirm posts the entered text under the event code it was
 * created with, then closes.
 */
public class CustomInputDialog extends Dialog {

    public CustomInputDialog(Context context, boolean cancelable, String title, String hint, String value, final int eventCode) {
        super(context);
        // This must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        // One flag controls closing by both the back key and a touch outside.
        setCanceledOnTouchOutside(cancelable);
        // Sizes are given in dp and scaled by density: at density 3, the 16 dp padding is 48 px
        // and the 280 dp minimum width is 840 px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth((int) (280 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * density);
        root.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(16);
        titleView.setTextColor(0xFF333333);
        root.addView(titleView);

        final EditText input = new EditText(context);
        input.setHint(hint);
        input.setText(value);
        input.setSingleLine(true);
        // Puts the cursor after the starting text so typing adds to it. A null value gives an
        // empty field and position 0.
        input.setSelection(input.getText().length());
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            // The text is read when confirm is pressed and trimmed, so leading and trailing spaces
            // are not sent.
            EventBusUtils.sendMessageEvent(eventCode, input.getText().toString().trim());
            dismiss();
        });
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
    }
}
