// Stand-in for CalendarView (com.haibin.calendarview), written for this project from its calls; not the library.
// A month grid (weeks start on Sunday) that opens on today's month with today selected. Tapping a day selects it;
// moving to another month selects its first day (today in today's month). Each selection reaches the listener.
// Days given to setSchemeDate show their scheme text on a dot of their scheme colour.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the shown month and the selected day in step: select updates both and then notifies the
 * listeners, while drawing and touch handling rebuild the grid from firstColumn and daysInMonth on
 * each pass.
 */
public class CalendarView extends View {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final int MIN_YEAR = 1900, MAX_YEAR = 2099;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ACCENT = 0xFF2196F3;

    private final int curYear, curMonth, curDay;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int showYear, showMonth;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context) { this(context, null); }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = showYear = now.get(java.util.Calendar.YEAR);
        curMonth = showMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        selected = day(curYear, curMonth, curDay);
    }

    public int getCurYear() { return curYear; }

    public int getCurMonth() { return curMonth; }

    public Calendar getSelectedCalendar() { return selected; }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) { selectListener = listener; }

    public void setOnYearChangeListener(OnYearChangeListener listener) { yearChangeListener = listener; }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = new HashMap<>(schemeDates);
        selected = day(selected.getYear(), selected.getMonth(), selected.getDay());
        invalidate();
    }

    /**
     * smoothScroll is ignored in this stub, unlike CalendarView, which animates the page change
     * when it is true.
     */
    public void scrollToPre(boolean smoothScroll) { showMonthOf(showYear, showMonth - 1); }

    public void scrollToNext(boolean smoothScroll) { showMonthOf(showYear, showMonth + 1); }

    public void scrollToCalendar(int year, int month, int day) {
        if (year < MIN_YEAR || year > MAX_YEAR) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(day(year, month, day));
            return;
        }
        select(day(year, month, day), false);
    }

    private void showMonthOf(int year, int month) {
        if (month < 1) { year--; month = 12; }
        if (month > 12) { year++; month = 1; }
        if (year < MIN_YEAR || year > MAX_YEAR) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(day(year, month, 1));
            return;
        }
        boolean today = year == curYear && month == curMonth;
        select(day(year, month, today ? curDay : 1), false);
    }

    private void select(Calendar calendar, boolean isClick) {
        int oldYear = showYear;
        selected = calendar;
        showYear = calendar.getYear();
        showMonth = calendar.getMonth();
        invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(calendar, isClick);
        if (showYear != oldYear && yearChangeListener != null) yearChangeListener.onYearChange(showYear);
    }

    private Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(dayOfMonth);
        java.util.Calendar j = java.util.Calendar.getInstance();
        j.clear();
        j.set(year, month - 1, dayOfMonth);
        c.setWeek(j.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        Calendar marked = schemes.get(c.toString());
        if (marked != null) {
            c.setScheme(marked.getScheme());
            c.setSchemeColor(marked.getSchemeColor());
        }
        return c;
    }

    private int firstColumn() { return day(showYear, showMonth, 1).getWeek(); }

    private int daysInMonth() {
        java.util.Calendar j = java.util.Calendar.getInstance();
        j.clear();
        j.set(showYear, showMonth - 1, 1);
        return j.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private float rowHeight() { return 44 * density; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (7 * rowHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f, rowH = rowHeight();
        paint.setTextSize(14 * density);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], cellW * (i + 0.5f), rowH * 0.6f, paint);
        int first = firstColumn();
        for (int d = 1; d <= daysInMonth(); d++) {
            int cell = first + d - 1;
            float cx = cellW * (cell % 7 + 0.5f), cy = rowH * (cell / 7 + 1.5f);
            boolean isSelected = selected.getYear() == showYear && selected.getMonth() == showMonth && selected.getDay() == d;
            boolean isToday = showYear == curYear && showMonth == curMonth && d == curDay;
            if (isSelected) {
                paint.setColor(ACCENT);
                canvas.drawCircle(cx, cy, Math.min(cellW, rowH) * 0.4f, paint);
            }
            paint.setTextSize(15 * density);
            paint.setColor(isSelected ? Color.WHITE : isToday ? ACCENT : Color.BLACK);
            canvas.drawText(String.valueOf(d), cx, cy + 5 * density, paint);
            Calendar marked = schemes.get(day(showYear, showMonth, d).toString());
            if (marked != null && marked.getScheme() != null) {
                float r = 7 * density, mx = cx + cellW * 0.3f, my = cy - rowH * 0.3f;
                paint.setColor(marked.getSchemeColor());
                canvas.drawCircle(mx, my, r, paint);
                paint.setColor(Color.WHITE);
                paint.setTextSize(9 * density);
                canvas.drawText(marked.getScheme(), mx, my + 3 * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int row = (int) (event.getY() / rowHeight()) - 1, col = (int) (event.getX() / (getWidth() / 7f));
            int d = row * 7 + col - firstColumn() + 1;
            if (row >= 0 && col >= 0 && col < 7 && d >= 1 && d <= daysInMonth()) {
                performClick();
                select(day(showYear, showMonth, d), true);
            }
        }
        return true;
    }
}
