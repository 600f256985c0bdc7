package com.belveria.dbg.baseview.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belveria.dbg.baseview.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom dialog with wheels for year, month and day (and hour and minute at the precise setting),
 * limited to [begin, end]. A wheel's choice narrows the wheels after it; confirm reports the chosen
 * time through Callback, with the fields below the precision set to their start.
 */
public class CustomDatePickerDialog implements View.OnClickListener, PickerView.OnSelectListener {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    /** Calendar fields of the wheels, largest first. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private final Callback mCallback;
    private final Calendar mBeginTime = Calendar.getInstance();
    private final Calendar mEndTime = Calendar.getInstance();
    /** The chosen value per wheel; the month is 0-based like Calendar.MONTH. */
    private final int[] mValues = new int[FIELDS.length];
    private final PickerView[] mWheels = new PickerView[FIELDS.length];
    private final DecimalFormat mDecimalFormat = new DecimalFormat("00");
    private final Dialog mDialog;
    private final TextView mTvTitle;
    private int mShowPreciseTime;
    /** How many wheels are in use: 3 (Y/M/D), 2 (Y/M) or 5 (Y/M/D H:m). */
    private int mLevels = 3;
    private boolean mCanShowAnim;

    public CustomDatePickerDialog(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mCallback = callback;
        mBeginTime.setTimeInMillis(beginTimestamp);
        mEndTime.setTimeInMillis(Math.max(beginTimestamp, endTimestamp));

        mDialog = new Dialog(context, R.style.date_picker_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.base_dialog_date_picker);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.gravity = Gravity.BOTTOM;
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
        }
        mTvTitle = mDialog.findViewById(R.id.tv_title);
        mDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
        int[] ids = {R.id.dpv_year, R.id.dpv_month, R.id.dpv_day, R.id.dpv_hour, R.id.dpv_minute};
        for (int i = 0; i < ids.length; i++) {
            mWheels[i] = mDialog.findViewById(ids[i]);
            mWheels[i].setOnSelectListener(this);
        }
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * @param showPreciseTime DateFormatUtils.PRECISE_TIME_YMD, PRECISE_TIME_YM or PRECISE_TIME_YMD_HM
     */
    public void setCanShowPreciseTime(int showPreciseTime) {
        mShowPreciseTime = showPreciseTime;
        if (showPreciseTime == DateFormatUtils.PRECISE_TIME_YMD) {
            mLevels = 3;
        } else if (showPreciseTime == DateFormatUtils.PRECISE_TIME_YM) {
            mLevels = 2;
        } else {
            mLevels = 5;
        }
    }

    public void setScrollLoop(boolean loop) {
        for (PickerView wheel : mWheels) {
            wheel.setCanScrollLoop(loop);
        }
    }

    /** Whether wheels narrowed by another wheel scroll to their new value. */
    public void setCanShowAnim(boolean canShowAnim) {
        mCanShowAnim = canShowAnim;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Opens the dialog at dateText (formatted as DateFormatUtils does for the precision set), or at
     * the end time if it does not parse; either is clamped into [begin, end].
     */
    public void show(String dateText) {
        long time = DateFormatUtils.str2Long(dateText, mShowPreciseTime);
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(time == 0 ? mEndTime.getTimeInMillis() : time);
        for (int i = 0; i < FIELDS.length; i++) {
            mValues[i] = selected.get(FIELDS[i]);
            mWheels[i].setVisibility(i < mLevels ? View.VISIBLE : View.GONE);
        }
        linkage(0);
        mDialog.show();
    }

    /**
     * Clamps every wheel into the range its larger wheels allow and refills the wheels from
     * the given one on. A wheel is bounded by begin (or end) only while all larger wheels sit on
     * begin's (or end's) value.
     */
    private void linkage(int from) {
        boolean atBegin = true;
        boolean atEnd = true;
        for (int i = 0; i < mLevels; i++) {
            int min = atBegin ? mBeginTime.get(FIELDS[i]) : (i == 2 ? 1 : 0);
            int max = atEnd ? mEndTime.get(FIELDS[i]) : naturalMax(i);
            mValues[i] = Math.max(min, Math.min(max, mValues[i]));
            if (i >= from) {
                List<String> units = new ArrayList<>();
                for (int v = min; v <= max; v++) {
                    units.add(i == 0 ? String.valueOf(v) : mDecimalFormat.format(i == 1 ? v + 1 : v));
                }
                mWheels[i].setDataList(units);
                mWheels[i].setSelected(mValues[i] - min);
                mWheels[i].setCanScroll(units.size() > 1);
                if (mCanShowAnim && from > 0) {
                    mWheels[i].startAnim();
                }
            }
            atBegin = atBegin && mValues[i] == mBeginTime.get(FIELDS[i]);
            atEnd = atEnd && mValues[i] == mEndTime.get(FIELDS[i]);
        }
    }

    /** Largest value of a wheel (other than the year) when no bound applies. */
    private int naturalMax(int level) {
        switch (level) {
            case 1:
                return 11;
            case 2:
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(mValues[0], mValues[1], 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    @Override
    public void onSelect(View view, String selected) {
        for (int i = 0; i < mLevels; i++) {
            if (view == mWheels[i]) {
                int value;
                try {
                    value = Integer.parseInt(selected);
                } catch (NumberFormatException e) {
                    return;
                }
                mValues[i] = i == 1 ? value - 1 : value;
                linkage(i + 1);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        mDialog.dismiss();
        if (v.getId() == R.id.tv_confirm && mCallback != null) {
            Calendar selected = Calendar.getInstance();
            selected.clear();
            selected.set(mValues[0], mValues[1], mLevels > 2 ? mValues[2] : 1,
                    mLevels > 3 ? mValues[3] : 0, mLevels > 3 ? mValues[4] : 0);
            mCallback.onTimeSelected(selected.getTimeInMillis());
        }
    }
}
