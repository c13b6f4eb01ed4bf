package com.cyrobex.heightworkpermit.Util;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.cyrobex.heightworkpermit.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Date and/or time picker dialog opened by BaseActivity.DateTimePickerShow. The picker type chooses
 * the pickers shown and the format of the picked text (mStrDateTimeFormat): PICKER_DATE
 * "dd/MM/yyyy", PICKER_TIME "HH:mm", PICKER_DATE_TIME "MM/dd/yyyy HH:mm". The caller adds the
 * buttons and reads the result into mStrSelectedDateTime.
 */
public class cCtrlDateTimePicker extends AlertDialog {

    public static final int PICKER_DATE = 1;
    public static final int PICKER_TIME = 2;
    public static final int PICKER_DATE_TIME = 3;

    public String mStrDateTimeFormat;
    public int mIntReturnViewId = 0;
    public int mIntParentLayoutId = 0;
    public String mStrSelectedDateTime = "";

    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public cCtrlDateTimePicker(Context context, String title, int pickerType) {
        super(context);
        setTitle(title);
        View view = LayoutInflater.from(context).inflate(R.layout.date_time_picker, null);
        datePicker = (DatePicker) view.findViewById(R.id.dtp_Date);
        timePicker = (TimePicker) view.findViewById(R.id.dtp_Time);
        timePicker.setIs24HourView(true);
        if (pickerType == PICKER_DATE) {
            mStrDateTimeFormat = "dd/MM/yyyy";
            timePicker.setVisibility(View.GONE);
        } else if (pickerType == PICKER_TIME) {
            mStrDateTimeFormat = "HH:mm";
            datePicker.setVisibility(View.GONE);
        } else {
            mStrDateTimeFormat = "MM/dd/yyyy HH:mm";
        }
        setView(view);
    }

    public void setDateTime(Calendar calendar) {
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    /**
     * The picked date and time, seconds cleared.
     */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
