// Replacement of Android-PickerView's TimePickerView (not served), as the app calls it: a date-time picker dialog whose cancel button also reports.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * show(v) opens a dialog with a date picker and a 24-hour time picker (each shown when the
 * type asks for its fields), set to now. Its "确定" button reports the chosen time (seconds 0)
 * with v to onTimeSelect, its cancel button (setCancelText) reports v to onCancel. The wheel
 * options (content size, centred label, divider, cyclic) have no counterpart here.
 */
public class TimePickerView
{
    private final Builder builder;

    public TimePickerView(Builder builder)
    {
        this.builder = builder;
    }

    public void show(final View v)
    {
        Context context = builder.context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        datePicker.setVisibility(builder.type[0] || builder.type[1] || builder.type[2] ? View.VISIBLE : View.GONE);
        timePicker.setVisibility(builder.type[3] || builder.type[4] ? View.VISIBLE : View.GONE);
        layout.addView(datePicker);
        layout.addView(timePicker);
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setTextColor(builder.titleColor);
        new AlertDialog.Builder(context).setCustomTitle(title).setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getHour(), timePicker.getMinute(), 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        builder.listener.onTimeSelect(calendar.getTime(), v);
                    }
                })
                .setNegativeButton(builder.cancelText, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        builder.listener.onCancel(v);
                    }
                }).show();
    }

    public interface OnTimeSelectListener
    {
        void onTimeSelect(Date date, View v);

        void onCancel(View v);
    }

    public static class Builder
    {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String titleText = "";
        private int titleColor = 0xFF000000;
        private String cancelText = "取消";

        public Builder(Context context, OnTimeSelectListener listener)
        {
            this.context = context;
            this.listener = listener;
        }

        /** year, month, day, hours, minutes, seconds: which fields are picked */
        public Builder setType(boolean[] type)
        {
            this.type = type;
            return this;
        }

        public Builder setContentSize(int size)
        {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel)
        {
            return this;
        }

        public Builder setDividerColor(int color)
        {
            return this;
        }

        public Builder isCyclic(boolean cyclic)
        {
            return this;
        }

        public Builder setTitleText(String titleText)
        {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleColor(int titleColor)
        {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setCancelText(String cancelText)
        {
            this.cancelText = cancelText;
            return this;
        }
    }
}
