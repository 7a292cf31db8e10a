/*
 * Builds a modal dialog from the custom_sample_dialog layout with a title, a body text and one
 * submit button. The constructor runs init() to inflate the layout and bind the three views, then
 * applies the cancel flag and texts. Pressing submit posts SELECT_CONFIRM_DIALOG_SURE over the
 * event bus and then closes the dialog. Back-key cancelling and outside-touch cancelling always
 * share one flag through the overridden setCancelable.
 */
package com.selvatro.sample.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvatro.sample.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;

import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;

public class CustoSampleDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvContent;
    private QMUIAlphaButton  btnSubmit;
    private Context context;
    private boolean cancelable = true;

    public CustoSampleDialog(Context context, boolean cancelable, String title, String valusStr, int fromCode) {
        super(context, R.style.Dialog_bocop);
        // Any exception raised during setup is printed and swallowed, so the constructor still
        // returns a dialog object even when setup stops partway.
        try {
            this.context = context;
            // init layout
            init();

            // init() must run first: the view fields stay null until findViewById has bound them,
            // so setting texts earlier would throw.
            setCancelable(cancelable);
            tvTitle.setText(title);
            tvContent.setText(valusStr);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking submit posts SELECT_CONFIRM_DIALOG_SURE with an empty payload before
                    // closing; subscribers listening for that code react to it.
                    EventBusUtils.sendMessageEvent(EventCode.SELECT_CONFIRM_DIALOG_SURE, "");
                    CustoSampleDialog.this.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates the layout, installs it as the content view and looks up the title, content and
     * submit views by id, then applies the alpha_in window animation style.
     */
    private void init(){
        View contentView = View.inflate(getContext(), R.layout.custom_sample_dialog, null);
        setContentView(contentView);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        btnSubmit = findViewById(R.id.btn_submit);
        getWindow().setWindowAnimations(R.style.alpha_in);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        super.setCanceledOnTouchOutside(flag);
    }

}
