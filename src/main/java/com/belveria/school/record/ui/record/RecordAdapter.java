/*
 * Feeds a list of attendance records: a BaseAdapter over RecordListInfo items. The first position
 * is always drawn as a heading row, with student or teacher wording chosen by type. Every later
 * position is drawn as a record with name, number, level, grade and class, and arrival and leaving
 * entries. Each entry shows a formatted time, a green normal or red abnormal status and a method
 * label, or a none text when no time exists. Row views are recycled through a ViewHolder kept in
 * the view tag.
 */
package com.belveria.school.record.ui.record;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belveria.school.record.R;
import com.belveria.school.record.vo.RecordListInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseAdapter {
    /**
     * Held by reference: the constructor and setData store the caller's list itself, so addItem
     * appends to that list and outside changes show up here; neither call issues
     * notifyDataSetChanged.
     */
    private List<RecordListInfo> data = new ArrayList<>();
    private Context context;
    private SimpleDateFormat dateFormat;
    /**
     * 0 selects student headings in row 0 and any other value selects teacher headings; it stays 0
     * until setType is called.
     */
    private int type;

    public RecordAdapter(Context context, List<RecordListInfo> data) {
        this.context = context;
        this.data = data;
        // The pattern comes from a string resource and is parsed once here with the default
        // locale; the formatter is reused for every row.
        dateFormat = new SimpleDateFormat(context.getString(R.string.format_date_time));
    }

    public void setData(List<RecordListInfo> data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        // The count includes index 0, which is shown as the heading, so a list of 3 items yields
        // one heading and 2 record rows (indices 1 and 2).
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addItem(RecordListInfo item) {
        data.add(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // Inflation and all findViewById lookups happen only for a new row; a recycled row reuses
        // the holder stored in its tag.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.fragment_records_item, parent, false);
            holder = new ViewHolder();
            holder.ll_item_title = view.findViewById(R.id.ll_item_title);
            holder.ll_item = view.findViewById(R.id.ll_item);
            holder.tv_title_name = view.findViewById(R.id.tv_title_name);
            holder.tv_title_arrive = view.findViewById(R.id.tv_title_arrive);
            holder.tv_title_leave = view.findViewById(R.id.tv_title_leave);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_level = view.findViewById(R.id.tv_level);
            holder.tv_school_time = view.findViewById(R.id.tv_school_time);
            holder.tv_home_time = view.findViewById(R.id.tv_home_time);
            holder.tv_stu_no = view.findViewById(R.id.tv_stu_no);
            holder.tv_grade_class = view.findViewById(R.id.tv_grade_class);
            holder.tv_school_status = view.findViewById(R.id.tv_school_status);
            holder.tv_school_type = view.findViewById(R.id.tv_school_type);
            holder.tv_home_status = view.findViewById(R.id.tv_home_status);
            holder.tv_home_type = view.findViewById(R.id.tv_home_type);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Position 0 shows only the heading layout and never reads data.get(0), so whatever sits
        // at index 0 is not displayed.
        if (position == 0) {
            holder.ll_item_title.setVisibility(View.VISIBLE);
            holder.ll_item.setVisibility(View.GONE);
            if (type == 0) {
                holder.tv_title_name.setText(context.getString(R.string.record_name));
                holder.tv_title_arrive.setText(context.getString(R.string.record_school));
                holder.tv_title_leave.setText(context.getString(R.string.record_home));
            } else {
                holder.tv_title_name.setText(context.getString(R.string.record_name_teacher));
                holder.tv_title_arrive.setText(context.getString(R.string.record_school_teacher));
                holder.tv_title_leave.setText(context.getString(R.string.record_home_teacher));
            }
        } else {
            holder.ll_item_title.setVisibility(View.GONE);
            holder.ll_item.setVisibility(View.VISIBLE);
            RecordListInfo item = data.get(position);
            holder.tv_name.setText(item.stuName);
            holder.tv_stu_no.setText(item.stuNo);
            holder.tv_level.setText(item.getLevelString());
            // Grade and class join with a dash, e.g. grade "3" and class "2" give "3 - 2"; a grade
            // alone is shown as is, and an empty result shows the none text.
            String gradeClass = item.gradeName;
            if (!TextUtils.isEmpty(item.className)) {
                gradeClass = gradeClass + " - " + item.className;
            }
            if (TextUtils.isEmpty(gradeClass)) {
                gradeClass = context.getString(R.string.record_status_none);
            }
            holder.tv_grade_class.setText(gradeClass);
            // Every view in the arrival block is set in both branches, and status and method text
            // are cleared when there is no time, so a recycled row never keeps an earlier record's
            // values.
            if (item.schoolAttendanceTime != null) {
                holder.tv_school_time.setText(dateFormat.format(item.schoolAttendanceTime));
                // Status 0 means normal in green; any other code counts as abnormal arrival in
                // red. A trailing space separates it from the method label.
                if (item.schoolAttendanceStatus == 0) {
                    holder.tv_school_status.setText(context.getString(R.string.record_status_normal) + " ");
                    holder.tv_school_status.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.tv_school_status.setText(context.getString(R.string.record_status_arrive_ab) + " ");
                    holder.tv_school_status.setTextColor(context.getResources().getColor(R.color.red_text));
                }
                // Codes 1, 2 and 3 each pick their own label; 0 and any other code show the card
                // label.
                if (item.schoolAttendanceType == 0) {
                    holder.tv_school_type.setText("/ " + context.getString(R.string.record_type_card));
                } else if (item.schoolAttendanceType == 1) {
                    holder.tv_school_type.setText("/ " + context.getString(R.string.record_type_face));
                } else if (item.schoolAttendanceType == 2) {
                    holder.tv_school_type.setText("/ " + context.getString(R.string.record_type_card_pwd));
                } else if (item.schoolAttendanceType == 3) {
                    holder.tv_school_type.setText("/ " + context.getString(R.string.stringQrCodeAttendance));
                } else {
                    holder.tv_school_type.setText("/ " + context.getString(R.string.record_type_card));
                }
            } else {
                holder.tv_school_time.setText(context.getString(R.string.record_status_none));
                holder.tv_school_status.setText("");
                holder.tv_school_type.setText("");
            }
            // The leaving block mirrors the arrival block, using the leave-abnormal text for a
            // non-zero status and the same method codes.
            if (item.homeAttendanceTime != null) {
                holder.tv_home_time.setText(dateFormat.format(item.homeAttendanceTime));
                if (item.homeAttendanceStatus == 0) {
                    holder.tv_home_status.setText(context.getString(R.string.record_status_normal) + " ");
                    holder.tv_home_status.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.tv_home_status.setText(context.getString(R.string.record_status_leave_ab) + " ");
                    holder.tv_home_status.setTextColor(context.getResources().getColor(R.color.red_text));
                }
                if (item.homeAttendanceType == 0) {
                    holder.tv_home_type.setText("/ " + context.getString(R.string.record_type_card));
                } else if (item.homeAttendanceType == 1) {
                    holder.tv_home_type.setText("/ " + context.getString(R.string.record_type_face));
                } else if (item.homeAttendanceType == 2) {
                    holder.tv_home_type.setText("/ " + context.getString(R.string.record_type_card_pwd));
                } else if (item.homeAttendanceType == 3) {
                    holder.tv_home_type.setText("/ " + context.getString(R.string.stringQrCodeAttendance));
                } else {
                    holder.tv_home_type.setText("/ " + context.getString(R.string.record_type_card));
                }
            } else {
                holder.tv_home_time.setText(context.getString(R.string.record_status_none));
                holder.tv_home_status.setText("");
                holder.tv_home_type.setText("");
            }
        }

        return view;
    }

    /**
     * Caches the row's sub-views so getView skips findViewById on recycled rows; the heading and
     * record layouts both live in one inflated row and are switched by visibility.
     */
    class ViewHolder {
        private LinearLayout ll_item_title;
        private LinearLayout ll_item;
        private TextView tv_title_name;
        private TextView tv_title_arrive;
        private TextView tv_title_leave;
        private TextView tv_name;
        private TextView tv_level;
        private TextView tv_school_time;
        private TextView tv_home_time;
        private TextView tv_stu_no;
        private TextView tv_grade_class;
        private TextView tv_school_status;
        private TextView tv_school_type;
        private TextView tv_home_status;
        private TextView tv_home_type;
    }
}
