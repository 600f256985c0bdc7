/*
 * Embeds a collapsible year-and-month picker, built from two PickerView wheels, that is limited to
 * roughly the last 365 days. The constructor fixes the range, binds the views, hides the panel and
 * fills the wheels, then selects the end of the range. Tapping the date row toggles the panel, and
 * opening it resyncs both wheels to mSelectedTime through setSelectedTime and linkageMonthUnit.
 * Wheel scrolls change mSelectedTime in onSelect. Confirm hides the panel, writes the label and
 * passes the selected milliseconds to the callback, while cancel only hides the panel and keeps
 * whatever was scrolled.
 */
package com.belveria.dbg.baseview.datepicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belveria.dbg.baseview.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthPickerView extends FrameLayout implements View.OnClickListener, PickerView.OnSelectListener {


    private View view;
    private TextView dateTv;
    private ImageView directionIv;
    private View cancelLayout;
    private View view1;
    private View selectDateLyaout;
    /**
     * Tracks panel visibility; setSelectedTime does nothing while this is false.
     */
    private boolean isShow;
    private PickerView mDpvYear;
    private PickerView mDpvMonth;
    private CustomDatePickerDialog.Callback mCallback;
    /**
     * Inclusive bounds of the selectable range, fixed at construction.
     */
    private Calendar mBeginTime, mEndTime;
    /**
     * The working selection: wheel callbacks change it in place, and confirm reports it.
     */
    private Calendar mSelectedTime;

    /**
     * Range bounds with 1-based months, derived from mBeginTime and mEndTime in initData.
     */
    private int mBeginYear, mEndYear;
    private int mBeginMonth, mEndMonth;
    private View dateLayout;

    private List<String> mYearUnits = new ArrayList<>();
    /**
     * These are parallel lists: mMonthUnits holds two-digit month numbers that onSelect parses
     * back, and mMonthShowList holds the names displayed for them.
     */
    private List<String> mMonthUnits = new ArrayList<>();
    private List<String> mMonthShowList = new ArrayList<>();
    private static final int MAX_MONTH_UNIT = 12;
    private String[] monthList;

    private static final long LINKAGE_DELAY_DEFAULT = 100L;
    /**
     * Pads months to two digits, so 3 becomes "03".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("00");


    /**
     * 365 days in seconds, 31,536,000; the constructor multiplies it by 1000 to get milliseconds.
     */
    public static final long ONE_YEAR_INTEVAL = 3600 * 24* 365;
    /**
     * 只能选择一年内的
     * @param context
     * @param attrs
     */
    public MonthPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthPickerView(Context context) {
        this(context, null);
    }

    public MonthPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = inflate(context, R.layout.select_month_layout,this);
        mBeginTime = Calendar.getInstance();
        mBeginTime.setTimeInMillis(System.currentTimeMillis() - ONE_YEAR_INTEVAL * 1000);
        mEndTime = Calendar.getInstance();
        mEndTime.setTimeInMillis(System.currentTimeMillis());

        initView();
        dissmissSelectDate();
        initData();

        //设置默认时间
        mSelectedTime = Calendar.getInstance();
        // The default selection is the end of the range; it is set after initData, which reads
        // only the range bounds.
        mSelectedTime.setTimeInMillis(mEndTime.getTimeInMillis());
    }

    private void initView(){
        monthList = getResources().getStringArray(R.array.month_items);

        dateTv = view.findViewById(R.id.date_tv);
        directionIv = view.findViewById(R.id.direction_iv);
        dateLayout = view.findViewById(R.id.date_layout);
        dateLayout.setOnClickListener(this);

        selectDateLyaout = view.findViewById(R.id.select_date_layout);
        cancelLayout = view.findViewById(R.id.cancel_layout);
        view1 = view.findViewById(R.id.view1);

        view.findViewById(R.id.select_cancel_tv).setOnClickListener(this);
        view.findViewById(R.id.select_confirm_tv).setOnClickListener(this);

        mDpvYear = view.findViewById(R.id.select_year);
        mDpvYear.setOnSelectListener(this);

        mDpvMonth = view.findViewById(R.id.select_month);
        mDpvMonth.setOnSelectListener(this);
    }

    /**
     * isShow must be set before setSelectedTime is called, because that method returns early while
     * the panel is hidden.
     */
    private void showSelectDate(){
        isShow = true;
        selectDateLyaout.setVisibility(VISIBLE);
        cancelLayout.setVisibility(VISIBLE);
        view1.setVisibility(VISIBLE);
        directionIv.setImageResource(R.mipmap.pic_top);

        setSelectedTime(mSelectedTime.getTimeInMillis(), false);
    }

    private void dissmissSelectDate(){
        isShow = false;
        cancelLayout.setVisibility(GONE);
        selectDateLyaout.setVisibility(GONE);
        directionIv.setImageResource(R.mipmap.pic_bottom);
        view1.setVisibility(GONE);
    }

    private void setDate(){
        // Resource value 1 gives "year/MM", with the 0-based Calendar.MONTH plus one (index 2
        // gives "03"); otherwise the 0-based month indexes month_items directly and the year
        // follows the name.
        if (getResources().getInteger(R.integer.translate_value) == 1){
            dateTv.setText(new StringBuffer()
            .append(mSelectedTime.get(Calendar.YEAR)).append("/")
            .append(mDecimalFormat.format(mSelectedTime.get(Calendar.MONTH) + 1)));
        }else {
            dateTv.setText(new StringBuffer().append(
                    monthList[mSelectedTime.get(Calendar.MONTH)]).append(" ")
                    .append(mSelectedTime.get(Calendar.YEAR)));
        }



    }

    private void initData() {
        mBeginYear = mBeginTime.get(Calendar.YEAR);
        mBeginMonth = mBeginTime.get(Calendar.MONTH) + 1;

        mEndYear = mEndTime.get(Calendar.YEAR);
        mEndMonth = mEndTime.get(Calendar.MONTH) + 1;

        boolean isBeginEndYearEquals = (mBeginYear == mEndYear);
        boolean isBeginEndMonthEquals = (mBeginMonth == mEndMonth);

        // When the years differ, the month wheel starts with the begin year's months, mBeginMonth
        // through 12; when both year and month match, nothing is filled until the panel opens.
        if (!isBeginEndYearEquals) {// 年不相等
            initDateUnits(MAX_MONTH_UNIT);
        } else if (!isBeginEndMonthEquals) {// 月不相等
            initDateUnits(mEndMonth);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select_cancel_tv) {
            dissmissSelectDate();
        } else if (id == R.id.select_confirm_tv) {
            dissmissSelectDate();
            // The label is written only on confirm, so until then it keeps the layout's initial
            // text.
            setDate();

            if (mCallback != null) {
                mCallback.onTimeSelected(mSelectedTime.getTimeInMillis());
            }
        }else if (id == R.id.date_layout){
            if (isShow){
                dissmissSelectDate();
            }else {
                showSelectDate();
            }
        }
    }

    @Override
    public void onSelect(View view, String selected) {
        if (view == null || TextUtils.isEmpty(selected)) {
            return;
        }
        int curSelectedValue;

        try {
            // Wheel values are numeric strings, four-digit years or "01" to "12", so they parse to
            // ints; anything that cannot be parsed is ignored.
            curSelectedValue = Integer.parseInt(selected);

        } catch (Throwable t) {
            return;
        }

        int id = view.getId();
        if (id == R.id.select_year) {// 选择了新的年份单位
            mSelectedTime.set(Calendar.YEAR, curSelectedValue);
            // A new year can change the allowed month span, so the month wheel is rebuilt and the
            // month is clamped into it.
            linkageMonthUnit(true, LINKAGE_DELAY_DEFAULT);


        } else if (id == R.id.select_month) {
            int preMonthOffset = mSelectedTime.get(Calendar.MONTH) + 1;

            // Moves by the difference instead of setting the month: going from month 3 to a
            // selected 7 adds 4, and Calendar.add pins the day to the last day of a shorter month.
            mSelectedTime.add(Calendar.MONTH, curSelectedValue - preMonthOffset);
        }
    }

    private void initDateUnits(int endMonth) {
        mYearUnits.clear();
        for (int i = mBeginYear; i <= mEndYear; i++) {
            mYearUnits.add(String.valueOf(i));
        }

        mMonthUnits.clear();
        mMonthShowList.clear();
        for (int i = mBeginMonth; i <= endMonth; i++) {
            mMonthUnits.add(mDecimalFormat.format(i));//加入月份
            // i is 1-based, so i-1 indexes the month-name array.
            mMonthShowList.add(monthList[i-1]);
        }


        mDpvYear.setDataList(mYearUnits);
        mDpvMonth.setDataList(mMonthUnits,mMonthShowList);
        setCanScroll();
    }

    private void setCanScroll() {
        // A wheel with only one entry cannot scroll.
        mDpvYear.setCanScroll(mYearUnits.size() > 1);
        mDpvMonth.setCanScroll(mMonthUnits.size() > 1);
    }

    /**
     * 联动修改月单位
     *
     * @param animation   是否执行滚动动画
     * @param delayMillis 滚动的延迟时间
     */
    private void linkageMonthUnit(boolean animation, long delayMillis) {
        int curSelectedYear = mSelectedTime.get(Calendar.YEAR);

        int minMonth;
        int maxMonth;

        // Example: a range from month 5 of year Y-1 to month 4 of year Y allows months 5..12 in
        // Y-1 and 1..4 in Y; any year between the two allows all twelve.
        if (mBeginYear == mEndYear) {// 起始同年
            minMonth = mBeginMonth;
            maxMonth = mEndMonth;
        } else if (curSelectedYear == mBeginYear) {// 选中起始年
            minMonth = mBeginMonth;
            maxMonth = MAX_MONTH_UNIT;
        } else if (curSelectedYear == mEndYear) {// 选中结束年
            minMonth = 1;
            maxMonth = mEndMonth;
        } else {
            minMonth = 1;
            maxMonth = MAX_MONTH_UNIT;
        }

        mMonthUnits.clear();
        mMonthShowList.clear();
        for (int i = minMonth; i <= maxMonth; i++) {
            mMonthUnits.add(mDecimalFormat.format(i));//加入月份
            mMonthShowList.add(monthList[i-1]);
        }
        mDpvMonth.setDataList(mMonthUnits,mMonthShowList);

        // Keeps the month inside the new span: month 9 becomes 4 when year Y allows 1..4, and the
        // wheel index is 4 - minMonth = 3 because the list starts at minMonth.
        int curSelectedMonth = getValueInRange((mSelectedTime.get(Calendar.MONTH) + 1), minMonth, maxMonth);

        mSelectedTime.set(Calendar.MONTH, curSelectedMonth-1);
        mDpvMonth.setSelected(curSelectedMonth - minMonth);
        if (animation) {
            mDpvMonth.startAnim();
        }
    }


    /**
     * On confirm, the callback receives mSelectedTime's milliseconds, which still carry its day
     * and time of day.
     */
    public void setCallback(CustomDatePickerDialog.Callback callback) {
        mCallback = callback;
    }

    /**
     * 设置选择的时间
     *
     * @param timestamp 时间戳
     */
    public boolean setSelectedTime(long timestamp, boolean scroll) {

        // Returns false without changing anything while the panel is hidden; otherwise it clamps
        // the timestamp into mBeginTime..mEndTime, rebuilds the year wheel and positions it at the
        // selected year minus mBeginYear.
        if (!isShow) {
            return false;
        }

        if (timestamp < mBeginTime.getTimeInMillis()) {
            timestamp = mBeginTime.getTimeInMillis();
        } else if (timestamp > mEndTime.getTimeInMillis()) {
            timestamp = mEndTime.getTimeInMillis();
        }

        mSelectedTime.setTimeInMillis(timestamp);
        mYearUnits.clear();
        for (int i = mBeginYear; i <= mEndYear; i++) {
            mYearUnits.add(String.valueOf(i));
        }

        mDpvYear.setDataList(mYearUnits);
        mDpvYear.setSelected(mSelectedTime.get(Calendar.YEAR) - mBeginYear);

        // scroll decides only whether the month wheel animates to its new position.
        linkageMonthUnit(scroll, scroll ? LINKAGE_DELAY_DEFAULT : 0);

        return true;
    }

    /**
     * 获取合法范围内的值
     */
    private int getValueInRange(int value, int min, int max) {
        // Inclusive clamp: input below min returns min, and input above max returns max.
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }
}
