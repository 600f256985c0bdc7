/*
 * Shows a tappable date or date-range label and uses CustomDatePickerDialog to change it. The
 * constructor inflates the layout, routes the label's click to showDateDialog and sets both dates
 * to today through setInitTime. In range mode, the start dialog's callback opens showEndDialog,
 * and the end callback rewrites the label and notifies the listener; in single mode, the start
 * callback does both directly. All strings follow showPreciseTime through DateFormatUtils, so set
 * it before calling setInitTime or opening a dialog.
 */
package com.belveria.dbg.baseview.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belveria.dbg.baseview.R;
import com.belveria.dbg.common.util.AppLog;

import java.util.Calendar;

public class CustomDatePickerView extends FrameLayout {


    private static final String TAG = "CustomDatePickerView";

    /**
     * A new dialog is built and stored here each time the start or end picker opens.
     */
    private CustomDatePickerDialog mTimerPicker;

    /**
     * The start dialog may only select within this window: minStart is THREE_MONTH_INTEVAL before
     * maxEnd, and maxEnd is the moment setInitTime last ran.
     */
    private long minStart;
    private long maxEnd;
    TextView date_layout;
    /**
     * Format code passed to DateFormatUtils: 0 is year/month/day, 1 is year/month, and any other
     * value adds hours and minutes.
     */
    private volatile int showPreciseTime;
    private String startDate;
    private String endDate;
    /**
     * When true, only one date is picked and the end dialog is never opened.
     */
    private volatile boolean showSingle;

    View view;
    private DatePickerListenr listenr;
    private Context context;

    public CustomDatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDatePickerView(Context context) {
        this(context, null);
    }

    public CustomDatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        view = inflate(context,R.layout.select_layout,this);

        date_layout = view.findViewById(R.id.date_layout);
        date_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLog.d("DatePickerView","onClick");
                showDateDialog();
            }
        });
        // This runs before any listener can be registered, so onListener fires only when
        // setInitTime is called again later.
        setInitTime();
    }

    public void setBackground(int resid){
        if (date_layout != null){
            date_layout.setBackgroundResource(resid);
        }
    }

    /**
     * Resets both dates to the current day in the showPreciseTime format, redraws the label and
     * reports the pair; the two timestamp arguments are passed as 0.
     */
    public void setInitTime(){
        maxEnd = Calendar.getInstance().getTimeInMillis();
        minStart = maxEnd - THREE_MONTH_INTEVAL * 1000;
        startDate = DateFormatUtils.long2Str(maxEnd,showPreciseTime);
        endDate = DateFormatUtils.long2Str(maxEnd,showPreciseTime);
        setDate();

        if (listenr != null){
            listenr.onListener(startDate,endDate,0,0);
        }
    }


    public void setCanShowPreciseTime(int time){
        showPreciseTime = time;
    }


    public void setShowSingle(boolean showSingle){
        this.showSingle = showSingle;
    }


    /**
     * 3600*24*30*3 = 7,776,000 seconds, about 90 days; setInitTime multiplies it by 1000 to get
     * milliseconds.
     */
    public static final long THREE_MONTH_INTEVAL = 3600 * 24 * 30 * 3;

    public void setDateListener(DatePickerListenr listener){
        this.listenr = listener;
    }

    public String getShowText(){
        return date_layout.getText().toString();
    }

    /**
     * Opens the start picker limited to minStart..maxEnd and positioned on the current startDate;
     * its callback either finishes a single selection or chains into the end picker.
     */
    private void showDateDialog(){

        CustomDatePickerDialog.Callback callback = new CustomDatePickerDialog.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The timestamp is reduced to the display format, so detail below the pattern is
                // dropped here, for example the time of day in year/month/day mode.
                startDate = DateFormatUtils.long2Str(timestamp,showPreciseTime);
                AppLog.d(TAG,"onTimeSelected :" + startDate);
                if (showSingle){
                    setDate();
                    if (listenr != null){
                        listenr.onListener(startDate,endDate,0,0);
                    }
                }else {
                    showEndDialog();
                }

            }
        };
        mTimerPicker = new CustomDatePickerDialog(getContext(), callback, minStart, maxEnd);
        mTimerPicker.setCancelable(true);
        mTimerPicker.setCanShowPreciseTime(showPreciseTime);
        mTimerPicker.setScrollLoop(true);
        mTimerPicker.setCanShowAnim(true);
        if (showSingle){
            mTimerPicker.setTitle(context.getString(R.string.title));
        }else {
            mTimerPicker.setTitle(context.getString(R.string.time_start));
        }

        mTimerPicker.show(startDate);
    }


    private void showEndDialog(){

        CustomDatePickerDialog.Callback callback = new CustomDatePickerDialog.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                endDate = DateFormatUtils.long2Str(timestamp,showPreciseTime);
                AppLog.d(TAG,"onTimeSelected end :" + endDate);
                setDate();

                if (listenr != null){
                    listenr.onListener(startDate,endDate,0,0);
                }
            }
        };
        // Parsing the formatted start gives the beginning of that day or month, so the end may
        // equal the start; if parsing fails, str2Long returns 0 and the lower bound becomes the
        // epoch.
        long minStartTime = DateFormatUtils.str2Long(startDate,showPreciseTime);
        mTimerPicker = new CustomDatePickerDialog(getContext(), callback, minStartTime, maxEnd);
        mTimerPicker.setCancelable(true);
        mTimerPicker.setCanShowPreciseTime(showPreciseTime);
        mTimerPicker.setScrollLoop(true);
        mTimerPicker.setCanShowAnim(true);
        mTimerPicker.setTitle(context.getString(R.string.time_end));
        // The end picker opens positioned on the chosen start, not on the previous endDate.
        mTimerPicker.show(startDate);
    }

    private void setDate(){
        if (date_layout != null){
            if (showSingle){
                // Single mode shows the start date followed by trailing spaces; range mode shows
                // "start - end".
                date_layout.setText(new StringBuffer().append(startDate).append("         "));
            }else {
                date_layout.setText(new StringBuffer().append(startDate).append(" - ").append(endDate));
            }

        }
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

}
