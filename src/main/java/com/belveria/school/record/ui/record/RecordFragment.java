/*
 * Shows a paged, pull-to-refresh list of records fetched through the injected view model. The list
 * is filtered by a student number typed into a search field, a single day picked in the date view,
 * and a type picked from a two-item dialog. Each filter change, and the retry button on the error
 * hint, restarts loading by triggering the list's pull-down refresh. Pull-down reloads page 1, and
 * pull-up requests the next page while one remains. The observer in doPost either rebuilds or
 * appends to the shared data list, or swaps the list for a hint panel through setNoData. Injection
 * in onCreate must run before any request, because doPost uses viewModel.
 */
package com.belveria.school.record.ui.record;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belveria.dbg.baseview.datepicker.DateFormatUtils;
import com.belveria.dbg.baseview.datepicker.DatePickerListenr;
import com.belveria.dbg.common.repository.response.HttpResponse;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.dbg.common.util.ToolsUtil;
import com.belveria.school.record.NavigationUtil;
import com.belveria.school.record.R;
import com.belveria.school.record.base.BaseRecordFragment;
import com.belveria.school.record.databinding.FragmentRecordsBinding;
import com.belveria.school.record.timer.TaskService;
import com.belveria.school.record.ui.home.HomeViewModel;
import com.belveria.school.record.ui.setting.SettingFragment;
import com.belveria.school.record.view.AlertView;
import com.belveria.school.record.view.OnTouchListener;
import com.belveria.school.record.view.refresh.PullToRefreshBase;
import com.belveria.school.record.vo.RecordList;
import com.belveria.school.record.vo.RecordListInfo;
import com.belveria.sdk.loggerservice.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 考勤记录
 */
public class RecordFragment extends BaseRecordFragment implements
        PullToRefreshBase.OnRefreshListener, View.OnClickListener {

    private String TAG = RecordFragment.class.getSimpleName();
    @Inject
    HomeViewModel viewModel;
    @Inject
    ShareDataLocal dataLocal;
    /**
     * The 1-based page of the last load; it is reset to 1 on pull-down and advanced on pull-up.
     */
    private int pageIndex = 1;
    private ListView listview;
    private RecordAdapter adapter;
    /**
     * Derived from the server's total count at 20 rows per page; pull-up stops requesting once
     * pageIndex reaches it.
     */
    private int totalPage;
    /**
     * The fragment owns this backing list and hands it to each new RecordAdapter, so later pages
     * are appended here and shown with notifyDataSetChanged.
     */
    private List<RecordListInfo> data = new ArrayList<>();
    private int total;
    /**
     * Index chosen in the type dialog (0 for the first entry, 1 for the second); it is sent with
     * each request and passed to the adapter.
     */
    private int type;
    /**
     * Filters sent with every request; they stay empty strings until the user enters a student
     * number or picks a date.
     */
    private String stuNo = "";
    private String time = "";
    FragmentRecordsBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills viewModel and dataLocal; this has to happen before initView can lead to doPost.
        activityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_records, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        // The pull-to-refresh wrapper hosts the real ListView, and adapters are set on that inner
        // view.
        listview = mBinding.lvRecords.getRefreshableView();
        mBinding.lvRecords.setPullRefreshEnabled(true);
        mBinding.lvRecords.setOnRefreshListener(this);
        listview.setHeaderDividersEnabled(true);
        listview.setDivider(null);

        mBinding.btnBack.setOnClickListener(this);
        mBinding.tvType.setOnClickListener(this);
        mBinding.tvUpdate.setOnClickListener(this);

        mBinding.etStuNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv,
                                          int actionId, KeyEvent event) {
                // The typed number is stored on every editor action, but only the actions accepted
                // by doSearch start a reload; returning false leaves the editor's default handling
                // in place.
                stuNo = mBinding.etStuNo.getText().toString();
                doSearch(actionId, mBinding.etStuNo);
                return false;
            }
        });

        mBinding.dateCdpv.setDateListener(new DatePickerListenr() {
            @Override
            public void onListener(String startDate, String endDate, long startTime, long endTime) {
                // Single-date mode is set below, so only startDate is kept as the filter.
                time = startDate;
                Log.d(TAG, "onListener: " + startDate);
                doPullRefreshing();
            }
        });
        mBinding.dateCdpv.setShowSingle(true);
        mBinding.dateCdpv.setCanShowPreciseTime(DateFormatUtils.PRECISE_TIME_YMD);
        mBinding.dateCdpv.setInitTime();
    }

    private void doSearch(int actionId, EditText editText) {
        // Any of these four IME actions counts as submitting the search; other actions only update
        // stuNo.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_NEXT) {
            ToolsUtil.hideKeyboard(getActivity(), editText);
            doPullRefreshing();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageIndex = 1;
        mBinding.lvRecords.setHasMoreData(true);
        doPost(pageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Example: with totalPage 3 and pageIndex 3, no request is made and the pull-up spinner is
        // simply stopped.
        if (pageIndex + 1 <= totalPage) {
            doPost(++pageIndex);
        } else {
            mBinding.lvRecords.onPullUpRefreshComplete();
        }
    }

    /**
     * Used by every filter change. It shows the list again in case setNoData hid it, then starts
     * the list's own pull-down refresh rather than calling doPost directly.
     */
    private void doPullRefreshing() {
        mBinding.lvRecords.setVisibility(View.VISIBLE);
        mBinding.llLoadingHint.setVisibility(View.GONE);
        mBinding.lvRecords.doPullRefreshing(true, 0);
    }

    private void doPost(final int pageInd) {
        Log.d(TAG, "doPost: " + pageInd);
        // Page size is fixed at 20, matching the divisor used for totalPage; slashes from the date
        // picker are turned into dashes before sending.
        viewModel.recordList(pageInd, 20, time.replace("/", "-"), stuNo, type).observe(this, new
                Observer<HttpResponse<RecordList>>() {
                    @Override
                    public void onChanged(@Nullable HttpResponse<RecordList> response) {
                        // A null response is treated as a timeout and shows the retry hint with
                        // the timeout text.
                        if (null == response) {
                            setNoData(getString(R.string.pay_timeout_info));
                            Logger.log(TAG, "查询考勤记录，超时");
                            return;
                        }
                        if (response.status == 0 && null != response.data) {
                            total = response.data.totalCount;
                            if (total == 0) {
                                setNoData(null);
                                Logger.log(TAG, "查询考勤记录，暂无数据");
                                return;
                            }
                            // Example: a totalCount of 45 gives ceil(2.25) = 3 pages, and 40 gives
                            // exactly 2.
                            totalPage = (int) Math.ceil(total / 20.0);
                            pageIndex = pageInd;
                            // Scroll loading is switched on only once more than one page exists,
                            // and it is never switched off here.
                            if (totalPage > 1 && !mBinding.lvRecords.isScrollLoadEnabled()) {
                                mBinding.lvRecords.setScrollLoadEnabled(true);
                            }
                            if (pageIndex == 1) {
                                data.clear();
                                // On the first page the list is rebuilt with an empty
                                // RecordListInfo at position 0 ahead of the server rows, and a new
                                // adapter takes the current type.
                                RecordListInfo recordListInfo = new RecordListInfo();
                                data.add(recordListInfo);
                                data.addAll(response.data.list);
                                adapter = new RecordAdapter(getContext(), data);
                                adapter.setType(type);
                                listview.setAdapter(adapter);
                            } else {
                                data.addAll(response.data.list);
                                adapter.notifyDataSetChanged();
                            }

                            // Both spinners are stopped because this observer serves pull-down and
                            // pull-up loads alike.
                            mBinding.lvRecords.onPullDownRefreshComplete();
                            mBinding.lvRecords.onPullUpRefreshComplete();
                            // The has-more flag is only recomputed for later pages; after a page-1
                            // load it keeps the true value set in onPullDownToRefresh.
                            if (pageIndex > 1) {
                                if (pageIndex < totalPage) {
                                    mBinding.lvRecords.setHasMoreData(true);
                                } else {
                                    mBinding.lvRecords.setHasMoreData(false);
                                }
                            }
                            Logger.log(TAG, "查询考勤记录，成功");
                        } else {
                            // A non-zero status or missing data shows the server's info text with
                            // the retry button; if info is empty, the plain no-data hint is shown
                            // instead.
                            setNoData(response.info);
                            Logger.log(TAG, "查询考勤记录，失败：" + response);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                NavigationUtil.navigation(getActivity().getSupportFragmentManager(),
                        R.id.fragment_container, SettingFragment.class, null);
                break;
            case R.id.tv_type:
                chooseType();
                break;
            case R.id.tv_update:
                // The update button is greyed out and made unclickable before TaskService starts,
                // and nothing in this class re-enables it.
                mBinding.tvUpdate.setTextColor(getResources().getColor(R.color.gray));
                mBinding.tvUpdate.setBackgroundResource(R.drawable.bg_gray_blue_small);
                mBinding.tvUpdate.setClickable(false);
                TaskService.getInstance().init(getActivity(), true,null);
                break;
            default:
                break;
        }
    }

    private void chooseType() {
        final List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.record_type_stu));
        strings.add(getString(R.string.record_type_teacher));
        AlertView.setChooseDialog(strings, getContext(), new OnTouchListener() {
            @Override
            public void onTouch(int postion) {
                // A value of -1 means the dialog closed without a choice, so the type and label
                // stay unchanged.
                if (postion == -1) return;
                type = postion;
                mBinding.tvType.setText(strings.get(postion));
                doPullRefreshing();
            }
        });
    }

    /**
     * Stops both refresh spinners and replaces the list with the hint panel. Null or empty info
     * means there are no records: it shows the no-data icon and fixed text with no retry button.
     * Otherwise it shows the text with the no-connection icon and a retry button that re-shows the
     * list and starts a pull-down refresh.
     */
    private void setNoData(String info) {
        mBinding.lvRecords.onPullDownRefreshComplete();
        mBinding.lvRecords.onPullUpRefreshComplete();
        mBinding.lvRecords.setVisibility(View.GONE);
        mBinding.llLoadingHint.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(info)) {
            mBinding.tvHintBtn.setVisibility(View.GONE);
            mBinding.ivHintIcon.setImageResource(R.mipmap.icon_no_data);
            mBinding.tvHintContent.setText(R.string.records_no_data);
        } else {
            mBinding.tvHintBtn.setVisibility(View.VISIBLE);
            mBinding.ivHintIcon.setImageResource(R.mipmap.icon_no_internet);
            mBinding.tvHintContent.setText(info);
            mBinding.tvHintBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBinding.lvRecords.setVisibility(View.VISIBLE);
                    mBinding.llLoadingHint.setVisibility(View.GONE);
                    mBinding.lvRecords.doPullRefreshing(true, 0);
                }
            });
        }
    }
}
