/*
 * Builds a bottom-anchored dialog of three non-looping wheels. create fills the year wheel from
 * 1900 to maxYear, then refills the month wheel from the chosen year and the day wheel from the
 * chosen year and month, keeping each index where it still fits; the wheel listeners repeat those
 * refills when the year or month changes. Confirm reports the selection one-based through the
 * listener.
 */
package com.prirazo.declutterclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.prirazo.declutterclient.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择对话框: year, month and day on three LoopView wheels, shown at the bottom of the screen.
 * The latest date offered is the max year/month/day given to the Builder.
 */
public class DatePickerDialog extends Dialog {
    /**
     * First year on the wheel; year index 0 stands for 1900.
     */
    private static final int MIN_YEAR = 1900;

    /**
     * Private, so dialogs come only from Builder.create.
     */
    private DatePickerDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public interface OnDateSelectedListener {
        /**
         * date holds year, month (1-12) and day (1-31).
         */
        void onDateSelected(int[] date);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        // The select values are the wanted year, month and day minus one.
        private int selectYear;
        private int selectMonth;
        private int selectDay;
        /**
         * The max values must be set before create: with maxYear left at 0 the year list
         * numbers(1900, 0) is empty.
         */
        private int maxYear;
        private int maxMonth;
        private int maxDay;
        private LoopView loopYear;
        private LoopView loopMonth;
        private LoopView loopDay;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int year) {
            selectYear = year;
            return this;
        }

        public Builder setSelectMonth(int month) {
            selectMonth = month;
            return this;
        }

        public Builder setSelectDay(int day) {
            selectDay = day;
            return this;
        }

        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }

        public Builder setMaxMonth(int month) {
            maxMonth = month;
            return this;
        }

        public Builder setMaxDay(int day) {
            maxDay = day;
            return this;
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
            loopYear = view.findViewById(R.id.loop_year);
            loopMonth = view.findViewById(R.id.loop_month);
            loopDay = view.findViewById(R.id.loop_day);
            loopYear.setNotLoop();
            loopMonth.setNotLoop();
            loopDay.setNotLoop();

            loopYear.setArrayList(numbers(MIN_YEAR, maxYear));
            // The wheel index is the wanted year minus 1900: setSelectYear(1999) means 2000, index
            // 100, and an index past maxYear is pulled back to the last year.
            loopYear.setPosition(clamp(selectYear + 1 - MIN_YEAR, maxYear - MIN_YEAR));
            // Order matters: the year must be positioned before updateMonths reads year(), and the
            // months filled before updateDays reads the month.
            updateMonths(selectMonth);
            updateDays(selectDay);
            // A new year can shorten the month list, and a new year or month the day list.
            loopYear.setListener(new LoopListener() {
                @Override
                public void onItemSelect(int index) {
                    // The current month and day indexes are passed in, so the same month and day
                    // stay chosen when they still exist in the new year.
                    updateMonths(loopMonth.getSelectedItem());
                    updateDays(loopDay.getSelectedItem());
                }
            });
            loopMonth.setListener(new LoopListener() {
                @Override
                public void onItemSelect(int index) {
                    updateDays(loopDay.getSelectedItem());
                }
            });

            view.findViewById(R.id.tev_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            view.findViewById(R.id.tev_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss, unlike cancel, does not fire the cancel listener, so a confirm
                    // never also reports onCancel.
                    dialog.dismiss();
                    // Wheel indexes are zero-based, hence the + 1 on month and day; the listener
                    // must be set before this button is tapped.
                    listener.onDateSelected(new int[]{year(), loopMonth.getSelectedItem() + 1, loopDay.getSelectedItem() + 1});
                }
            });
            // Back, an outside touch and the cancel button all end here.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    listener.onCancel();
                }
            });

            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        private int year() {
            return MIN_YEAR + loopYear.getSelectedItem();
        }

        /**
         * Months 1-12, or up to maxMonth in maxYear, keeping the month index where it fits.
         */
        private void updateMonths(int monthIndex) {
            // Example: with maxYear 2024 and maxMonth 6, choosing 2024 while November (index 10)
            // is selected gives months 1-6 and clamps the index to 5, June.
            int last = year() == maxYear ? maxMonth : 12;
            loopMonth.setArrayList(numbers(1, last));
            loopMonth.setPosition(clamp(monthIndex, last - 1));
        }

        /**
         * The days of the chosen month, or up to maxDay in maxYear's maxMonth.
         */
        private void updateDays(int dayIndex) {
            int month = loopMonth.getSelectedItem() + 1;
            int last;
            if (year() == maxYear && month == maxMonth) {
                last = maxDay;
            } else {
                Calendar calendar = Calendar.getInstance();
                // clear empties the fields taken from the current time before the date is set;
                // month - 1 because Calendar months count from 0.
                calendar.clear();
                calendar.set(year(), month - 1, 1);
                // Yields the month's length with leap years included: 29 for February 2000, 28 for
                // February 1900.
                last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            loopDay.setArrayList(numbers(1, last));
            loopDay.setPosition(clamp(dayIndex, last - 1));
        }

        private static int clamp(int index, int max) {
            // Bounds index to 0..max, e.g. clamp(14, 11) is 11 and clamp(-1, 11) is 0; if max is
            // negative the result is 0.
            return Math.max(0, Math.min(max, index));
        }

        private static List<String> numbers(int from, int to) {
            List<String> list = new ArrayList<>();
            // Both ends are included, so numbers(1, 12) gives twelve items; a to below from gives
            // an empty list.
            for (int i = from; i <= to; i++) {
                list.add(String.valueOf(i));
            }
            return list;
        }
    }
}
