/*
 * Stand-in for the liuli TimeSelector (org.feezu.liuli.timeselector), which is not served here. A
 * Dialog with number wheels for year, month and day (MODE.YMD) or also hour and minute
 * (MODE.YMDHM), kept inside the start and end given ("yyyy-MM-dd HH:mm", trailing seconds are
 * ignored) and opened on the current time moved into that range. "确定" hands the choice to
 * ResultHandler.handle as "yyyy-MM-dd HH:mm" (in MODE.YMD the time is "00:00"); "取消" closes it.
 * An end before the start leaves nothing to choose: show() then logs it and shows nothing.
 */
package org.feezu.liuli.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    public enum MODE {
        /** year, month, day */
        YMD,
        /** year, month, day, hour, minute */
        YMDHM
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler resultHandler;
    private final Calendar start;
    private final Calendar end;
    private MODE mode = MODE.YMDHM;
    private boolean isLoop;

    private final Calendar selected = Calendar.getInstance();
    private NumberPicker year, month, day, hour, minute;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.resultHandler = resultHandler;
        this.start = parse(startDate);
        this.end = parse(endDate);
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void show() {
        if (start == null || end == null || end.before(start)) {
            Log.w("TimeSelector", "no time between start " + format(start) + " and end " + format(end));
            return;
        }
        Calendar now = Calendar.getInstance();
        selected.setTimeInMillis(now.before(start) ? start.getTimeInMillis()
                : now.after(end) ? end.getTimeInMillis() : now.getTimeInMillis());
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button ok = new Button(context);
        ok.setText("确定");
        View gap = new View(context);
        buttons.addView(cancel);
        buttons.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        buttons.addView(ok);
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        year = addWheel(wheels, "年");
        month = addWheel(wheels, "月");
        day = addWheel(wheels, "日");
        if (mode == MODE.YMDHM) {
            hour = addWheel(wheels, "时");
            minute = addWheel(wheels, "分");
        }
        root.addView(wheels);
        updateWheels();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                readWheels();
                Calendar result = (Calendar) selected.clone();
                if (mode == MODE.YMD) {
                    result.set(Calendar.HOUR_OF_DAY, 0);
                    result.set(Calendar.MINUTE, 0);
                }
                resultHandler.handle(format(result));
            }
        });

        dialog.setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private NumberPicker addWheel(LinearLayout parent, String unit) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                updateWheels();
            }
        });
        parent.addView(picker);
        TextView label = new TextView(context);
        label.setText(unit);
        label.setTextColor(Color.DKGRAY);
        parent.addView(label);
        return picker;
    }

    /** Takes the wheels' values into selected, the day capped at the chosen month's length. */
    private void readWheels() {
        Calendar c = (Calendar) selected.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, year.getValue());
        c.set(Calendar.MONTH, month.getValue() - 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (hour != null) {
            c.set(Calendar.HOUR_OF_DAY, hour.getValue());
            c.set(Calendar.MINUTE, minute.getValue());
        }
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
        selected.setTimeInMillis(c.getTimeInMillis());
    }

    /** Gives each wheel the range the wheels before it leave open, and shows selected. */
    private void updateWheels() {
        int y = selected.get(Calendar.YEAR);
        int m = selected.get(Calendar.MONTH) + 1;
        int d = selected.get(Calendar.DAY_OF_MONTH);
        boolean atStart = true;
        boolean atEnd = true;

        setRange(year, start.get(Calendar.YEAR), end.get(Calendar.YEAR), y);
        atStart &= y == start.get(Calendar.YEAR);
        atEnd &= y == end.get(Calendar.YEAR);

        setRange(month, atStart ? start.get(Calendar.MONTH) + 1 : 1,
                atEnd ? end.get(Calendar.MONTH) + 1 : 12, m);
        atStart &= m == start.get(Calendar.MONTH) + 1;
        atEnd &= m == end.get(Calendar.MONTH) + 1;

        setRange(day, atStart ? start.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), d);
        atStart &= d == start.get(Calendar.DAY_OF_MONTH);
        atEnd &= d == end.get(Calendar.DAY_OF_MONTH);

        if (hour != null) {
            int h = selected.get(Calendar.HOUR_OF_DAY);
            setRange(hour, atStart ? start.get(Calendar.HOUR_OF_DAY) : 0,
                    atEnd ? end.get(Calendar.HOUR_OF_DAY) : 23, h);
            atStart &= h == start.get(Calendar.HOUR_OF_DAY);
            atEnd &= h == end.get(Calendar.HOUR_OF_DAY);
            setRange(minute, atStart ? start.get(Calendar.MINUTE) : 0,
                    atEnd ? end.get(Calendar.MINUTE) : 59, selected.get(Calendar.MINUTE));
        }
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(Math.min(min, max));
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(isLoop);
    }

    private static Calendar parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat(FORMAT, Locale.CHINA).parse(text.trim());
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            return c;
        } catch (ParseException e) {
            Log.w("TimeSelector", "not a \"" + FORMAT + "\" time: " + text);
            return null;
        }
    }

    private static String format(Calendar c) {
        return c == null ? "null" : new SimpleDateFormat(FORMAT, Locale.CHINA).format(c.getTime());
    }
}
