// Stand-in for QMUI's QMUIBottomSheet with its BottomListSheetBuilder (plus the app's own
// addItem(text, tag, color)): a dialog at the bottom of the screen listing the items under a title;
// a tap reports the item's position and tag.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class BottomListSheetBuilder {

        private final Context mContext;
        private String mTitle;
        private final List<CharSequence> mTexts = new ArrayList<>();
        private final List<String> mTags = new ArrayList<>();
        private OnSheetItemClickListener mListener;

        public BottomListSheetBuilder(Context context) {
            mContext = context;
        }

        public BottomListSheetBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /** The text is also the item's tag. */
        public BottomListSheetBuilder addItem(String textAndTag) {
            mTexts.add(textAndTag);
            mTags.add(textAndTag);
            return this;
        }

        /** Shows the text followed by the tag in the given colour. */
        public BottomListSheetBuilder addItem(String text, String tag, int color) {
            SpannableStringBuilder s = new SpannableStringBuilder(text);
            if (tag != null && !tag.isEmpty()) {
                s.append("  ").append(tag);
                s.setSpan(new ForegroundColorSpan(color), text.length() + 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTexts.add(s);
            mTags.add(tag);
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet sheet = new QMUIBottomSheet(mContext);
            float density = mContext.getResources().getDisplayMetrics().density;
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            if (mTitle != null) {
                TextView title = row(mTitle, density);
                title.setTextColor(Color.GRAY);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                list.addView(title);
            }
            for (int i = 0; i < mTexts.size(); i++) {
                final int position = i;
                TextView item = row(mTexts.get(i), density);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClick(sheet, v, position, mTags.get(position));
                        }
                    }
                });
                list.addView(item);
            }
            ScrollView scroll = new ScrollView(mContext);
            scroll.addView(list);
            sheet.setContentView(scroll);
            Window window = sheet.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return sheet;
        }

        private TextView row(CharSequence text, float density) {
            TextView view = new TextView(mContext);
            view.setText(text);
            view.setTextColor(Color.BLACK);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setGravity(Gravity.CENTER);
            view.setMinHeight(Math.round(56 * density));
            return view;
        }

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }
    }
}
