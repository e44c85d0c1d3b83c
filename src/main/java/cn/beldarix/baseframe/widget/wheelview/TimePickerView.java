/*
 * Keeps one Calendar as the picked value and uses six wheels as views of it. A wheel change goes
 * to readWheels, which writes every wheel into the Calendar and then calls updateWheels.
 * updateWheels clamps the Calendar to the optional start and end, then resets each wheel's range
 * and value from it. setDate and setRangDate enter the same path, so the wheels always show the
 * clamped Calendar. Hidden wheels still take part; only their visibility changes.
 */
package cn.beldarix.baseframe.widget.wheelview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date/time picker with a wheel for each field switched on by setType (year, month, day, hour,
 * minute, second). Every change is clamped to the range of setRangDate; confirm reports the date.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Indexed the same way as wheels and LABELS. Calendar.MONTH counts from 0, so the month wheel
     * shows that value plus 1.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[6];
    /**
     * Starts at the current time and is the value reported on confirm.
     */
    private final Calendar date = Calendar.getInstance();
    private Calendar start;
    private Calendar end;

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
        for (int i = 0; i < 6; i++) {
            final int index = i;
            wheels[i] = addWheel();
            wheels[i].setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // The year is shown unpadded; other fields get two digits and a unit, so
                    // minute 5 shows as "05分".
                    return String.format(Locale.CHINA, index == 0 ? "%d" : "%02d", value) + LABELS[index];
                }
            });
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    readWheels();
                }
            });
        }
        setType(new boolean[]{true, true, true, false, false, false});
        updateWheels();
    }

    /**
     * Index i switches wheel i. Missing entries count as false, so a three-item array shows at
     * most year, month and day.
     */
    public void setType(boolean[] type) {
        for (int i = 0; i < 6; i++) {
            wheels[i].setVisibility(i < type.length && type[i] ? View.VISIBLE : View.GONE);
        }
    }

    public void setDate(Calendar calendar) {
        // Copies only the instant, so later changes to the caller's Calendar do not move the
        // picker.
        date.setTimeInMillis(calendar.getTimeInMillis());
        updateWheels();
    }

    public void setRangDate(Calendar start, Calendar end) {
        // Either bound may be null, leaving that side open. The year wheel spans the start year to
        // the end year.
        this.start = start;
        this.end = end;
        updateWheels();
    }

    private void readWheels() {
        // Sets day 1 first so changing the month cannot roll over. Without it, January 31 with
        // February picked would overflow into March before the day is clamped.
        date.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (i != 2) {
                // Month wheel values 1 to 12 are stored as Calendar months 0 to 11.
                date.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        // The day is clamped to the new month, so 31 in March becomes 30 when April is picked.
        date.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Refreshes ranges; for example, the day wheel's maximum follows the new month's length.
        updateWheels();
    }

    private void updateWheels() {
        // The whole instant is copied, so a date before start becomes start exactly, time fields
        // included.
        if (start != null && date.before(start)) {
            date.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && date.after(end)) {
            date.setTimeInMillis(end.getTimeInMillis());
        }
        // With no bound, the year wheel spans 100 years either side of the current year, e.g. 2000
        // gives 1900 to 2100. These bounds move as the year changes.
        int year = date.get(Calendar.YEAR);
        set(wheels[0], start == null ? year - 100 : start.get(Calendar.YEAR), end == null ? year + 100 : end.get(Calendar.YEAR), year);
        set(wheels[1], 1, 12, date.get(Calendar.MONTH) + 1);
        set(wheels[2], 1, date.getActualMaximum(Calendar.DAY_OF_MONTH), date.get(Calendar.DAY_OF_MONTH));
        set(wheels[3], 0, 23, date.get(Calendar.HOUR_OF_DAY));
        set(wheels[4], 0, 59, date.get(Calendar.MINUTE));
        set(wheels[5], 0, 59, date.get(Calendar.SECOND));
    }

    /**
     * Each range is set before the value, so the value is applied against the new minimum and
     * maximum.
     */
    private static void set(NumberPicker wheel, int min, int max, int value) {
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), v);
        }
    }
}
