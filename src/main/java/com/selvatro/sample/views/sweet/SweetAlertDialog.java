package com.selvatro.sample.views.sweet;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Alert dialog in the SweetAlert manner, its views built in code: an icon for the type (error,
 * success, warning, a custom image or a progress spinner), a title, an optional content text and
 * up to three buttons: cancel, confirm and submit. A button without a listener just closes the
 * dialog; the progress type shows no buttons.
 */
public class SweetAlertDialog extends Dialog {

    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;

    private final TextView titleView;
    private final TextView contentView;
    private final ImageView customImage;
    private final Button cancelButton;
    private final Button confirmButton;
    private final Button submitButton;
    private final ProgressHelper progressHelper;
    private OnSweetClickListener cancelListener;
    private OnSweetClickListener confirmListener;
    private OnSweetClickListener submitListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    /**
     * The spinner of the progress type.
     */
    public static class ProgressHelper {
        private final ProgressBar bar;

        ProgressHelper(ProgressBar bar) {
            this.bar = bar;
        }

        public void setBarColor(int color) {
            bar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(android.R.style.Animation_Dialog);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(20), dp(20), dp(20), dp(20));
        root.setMinimumWidth(dp(270));
        root.setBackground(rounded(Color.WHITE));

        TextView icon = new TextView(context);
        icon.setTextSize(40);
        icon.setGravity(Gravity.CENTER);
        icon.setTypeface(Typeface.DEFAULT_BOLD);
        String[] marks = {null, "✕", "✓", "!"};
        int[] colors = {0, 0xFFF27474, 0xFFA5DC86, 0xFFF8BB86};
        if (type >= ERROR_TYPE && type <= WARNING_TYPE) {
            icon.setText(marks[type]);
            icon.setTextColor(colors[type]);
            root.addView(icon);
        }
        customImage = new ImageView(context);
        customImage.setVisibility(type == CUSTOM_IMAGE_TYPE ? View.VISIBLE : View.GONE);
        root.addView(customImage, new LinearLayout.LayoutParams(dp(80), dp(80)));
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        bar.setVisibility(type == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        root.addView(bar);
        progressHelper = new ProgressHelper(bar);

        titleView = new TextView(context);
        titleView.setTextSize(19);
        titleView.setTextColor(0xFF575757);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, dp(10), 0, 0);
        root.addView(titleView);
        contentView = new TextView(context);
        contentView.setTextSize(14);
        contentView.setTextColor(0xFF797979);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, dp(10), 0, 0);
        contentView.setVisibility(View.GONE);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(0, dp(16), 0, 0);
        buttons.setVisibility(type == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        root.addView(buttons);
        cancelButton = button(buttons, "取消", 0xFFD0D0D0, View.GONE, v -> click(cancelListener));
        confirmButton = button(buttons, "确定", 0xFFAEDEF4, View.VISIBLE, v -> click(confirmListener));
        submitButton = button(buttons, "提交", 0xFFF8BB86, View.GONE, v -> click(submitListener));
        setContentView(root);
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(6));
        return drawable;
    }

    private Button button(LinearLayout parent, String text, int color, int visibility, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackground(rounded(color));
        button.setVisibility(visibility);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(40));
        params.setMargins(dp(6), 0, dp(6), 0);
        parent.addView(button, params);
        return button;
    }

    private void click(OnSweetClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismissWithAnimation();
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentView.setText(text);
        contentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setCustomImage(int resId) {
        customImage.setImageResource(resId);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        return showCancelButton(!TextUtils.isEmpty(text));
    }

    public SweetAlertDialog setSubmitText(String text) {
        submitButton.setText(text);
        return showSubmitButton(!TextUtils.isEmpty(text));
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog showSubmitButton(boolean show) {
        submitButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public SweetAlertDialog setSubmitClickListener(OnSweetClickListener listener) {
        submitListener = listener;
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    /**
     * Closes the dialog; the window's exit animation plays as it goes.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
