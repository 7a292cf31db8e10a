// Stand-in for org.feezu.liuli.timeselector.TimeSelector (feezu TimeSelector, with the app's extra modes
// MDH and Y): a dialog with one NumberPicker per field of the mode (tags "year", "month", "day", "hour",
// "minute"; each value is an index into the picker's displayed values), offering only the values whose
// unit lies within [startDate, endDate] and, for hours and minutes, within [startHour, endHour] of the
// day; the confirm button (tag "confirm"; "cancel" closes) hands the picked time to the ResultHandler as
// "yyyy-MM-dd HH:mm", with the fields the mode does not show at their start of unit, kept within the bounds.
package org.feezu.liuli.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

public class TimeSelector {
    private static final int[] FIELDS = {YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE};
    private static final String[] TAGS = {"year", "month", "day", "hour", "minute"};
    private static final String LABELS = "年月日时分";

    public interface ResultHandler {
        void handle(String time);
    }

    public enum MODE {
        YMDHM(0, 1, 2, 3, 4), MDH(1, 2, 3), Y(0);

        final int[] levels;

        MODE(int... levels) {
            this.levels = levels;
        }
    }

    private final Context context;
    private final ResultHandler handler;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    private final Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
    private final int dayStart, dayEnd;
    private MODE mode = MODE.YMDHM;
    private boolean loop = true;
    private NumberPicker[] pickers;
    private List<List<Calendar>> options;

    /** Dates as "yyyy-MM-dd HH:mm" (anything after the minutes is ignored); hours as "HH:mm". */
    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate, String startHour, String endHour) {
        this.context = context;
        handler = resultHandler;
        try {
            start.setTime(format.parse(startDate));
            end.setTime(format.parse(endDate));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        dayStart = minuteOfDay(startHour);
        dayEnd = minuteOfDay(endHour);
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    /**
     * The library fills the dialog with its own scrolling picker views from a layout, while this
     * stub builds platform NumberPickers in code, so the dialog looks different.
     */
    public void show() {
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        int n = mode.levels.length;
        pickers = new NumberPicker[n];
        options = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            final int next = i + 1;
            NumberPicker p = new NumberPicker(context) {
                @Override
                public void setValue(int value) {
                    super.setValue(value);
                    refresh(next);
                }
            };
            p.setTag(TAGS[mode.levels[i]]);
            p.setOnValueChangedListener((picker, oldVal, newVal) -> refresh(next));
            pickers[i] = p;
            options.add(null);
            row.addView(p);
            TextView label = new TextView(context);
            label.setText(String.valueOf(LABELS.charAt(mode.levels[i])));
            row.addView(label);
        }
        root.addView(row);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTag("cancel");
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setTag("confirm");
        confirm.setOnClickListener(v -> {
            Calendar c = chosen(n - 1);
            if (c.before(start)) c = start;
            if (c.after(end)) c = end;
            handler.handle(format.format(c.getTime()));
            dialog.dismiss();
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog.setContentView(root);
        refresh(0);
        dialog.show();
    }

    /** Fills picker i with the units of its field inside the unit chosen above it, keeping the shown value if still offered. */
    private void refresh(int i) {
        if (i >= pickers.length) return;
        NumberPicker p = pickers[i];
        int level = mode.levels[i], f = FIELDS[level];
        String old = options.get(i) == null ? null : p.getDisplayedValues()[p.getValue()];
        Calendar c = (Calendar) (i == 0 ? start : chosen(i - 1)).clone(), stop = (Calendar) end.clone();
        if (i > 0) {
            stop.setTime(c.getTime());
            stop.add(FIELDS[mode.levels[i - 1]], 1);
            if (stop.after(end)) stop = (Calendar) end.clone();
            else stop.add(Calendar.MILLISECOND, -1);
        }
        if (c.before(start)) c = (Calendar) start.clone();
        truncate(c, level);
        List<Calendar> list = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        int index = 0;
        for (; !c.after(stop); c.add(f, 1)) {
            int m = c.get(HOUR_OF_DAY) * 60 + c.get(MINUTE);
            if (f == HOUR_OF_DAY && (m + 59 < dayStart || m > dayEnd) || f == MINUTE && (m < dayStart || m > dayEnd)) continue;
            String s = String.format(Locale.US, f == YEAR ? "%d" : "%02d", c.get(f) + (f == MONTH ? 1 : 0));
            if (s.equals(old)) index = list.size();
            list.add((Calendar) c.clone());
            shown.add(s);
        }
        options.set(i, list);
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(list.size() - 1);
        p.setDisplayedValues(shown.toArray(new String[0]));
        p.setWrapSelectorWheel(loop);
        p.setValue(index);
    }

    private Calendar chosen(int i) {
        return (Calendar) options.get(i).get(pickers[i].getValue()).clone();
    }

    private static void truncate(Calendar c, int level) {
        for (int k = level + 1; k < FIELDS.length; k++) c.set(FIELDS[k], FIELDS[k] == DAY_OF_MONTH ? 1 : 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private static int minuteOfDay(String hhmm) {
        String[] s = hhmm.split(":");
        return Integer.parseInt(s[0]) * 60 + Integer.parseInt(s[1]);
    }
}
