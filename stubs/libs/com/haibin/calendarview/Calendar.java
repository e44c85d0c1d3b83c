// Stand-in for CalendarView's Calendar (com.haibin.calendarview), written for this project from its calls; not the library.
// One day (month 1-12) and its marks: a scheme text and colour, plus any extra schemes.
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Calendar implements Serializable {
    public static class Scheme implements Serializable {
        private int color;
        private String text;

        public Scheme() {}

        Scheme(int color, String text) {
            this.color = color;
            this.text = text;
        }
    }

    private int year, month, day, week;
    private int schemeColor;
    private String scheme;
    private final List<Scheme> schemes = new ArrayList<>();

    public int getYear() { return year; }

    public void setYear(int year) { this.year = year; }

    public int getMonth() { return month; }

    public void setMonth(int month) { this.month = month; }

    public int getDay() { return day; }

    public void setDay(int day) { this.day = day; }

    /** Day of the week, 0 = Sunday .. 6 = Saturday. */
    public int getWeek() { return week; }

    void setWeek(int week) { this.week = week; }

    int getSchemeColor() { return schemeColor; }

    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }

    String getScheme() { return scheme; }

    public void setScheme(String scheme) { this.scheme = scheme; }

    public void addScheme(Scheme scheme) { schemes.add(scheme); }

    public void addScheme(int color, String text) { schemes.add(new Scheme(color, text)); }

    /** yyyyMMdd: the key setSchemeDate matches days by. */
    @Override
    public String toString() { return String.format(java.util.Locale.US, "%d%02d%02d", year, month, day); }
}
