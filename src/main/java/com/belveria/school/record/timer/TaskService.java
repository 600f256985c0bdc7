/*
 * Singleton that syncs a local student card list from the server and then uploads stored records,
 * started either by a manual init call or by a repeating broadcast alarm. Both paths post
 * MSG_GET_STUDENT to a handler. listCardInfo then fetches one page per message until all pages are
 * in, calls deleteStudentByTag with this run's tag and posts MSG_UPLOAD_RECORDS. uploadRecords
 * then sends batches from getEarlyRecord until none remain. The pullStu and upload flags stop a
 * second run from overlapping one in flight, and failures retry after a fixed delay. init must be
 * called first, because activity and repository are set only there.
 */
package com.belveria.school.record.timer;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.belveria.dbg.common.repository.response.HttpResponse;
import com.belveria.dbg.common.util.AppLog;
import com.belveria.dbg.common.util.ToastUtil;
import com.belveria.school.login.LoginManager;
import com.belveria.school.record.R;
import com.belveria.school.record.repository.ApiResponseListener;
import com.belveria.school.record.repository.DataListener;
import com.belveria.school.record.repository.HomeRepository;
import com.belveria.school.record.vo.StudentHttp;
import com.belveria.sdk.loggerservice.Logger;

import debug.ManagerApplication;

import java.util.List;

public class TaskService extends TimingSeter {
    public static final String ACTION_STUDENT_LOAD = "action_student_load_timer";
    private String TAG = TaskService.class.getSimpleName();
    /**
     * Retry delays: 3 minutes for a failed student pull, 2 minutes for a failed upload; the alarm
     * repeats every 30 minutes.
     */
    private final static long TIME_GET_STUDENT = 3 * 60 * 1000;
    private final static long TIME_UPLOAD_RECORDS = 2 * 60 * 1000;
    private static final long DEFAULT_TIME_OUT = 30 * 60 * 1000;
    private int totalPage;
    private int pageIndex;
    private int pageSize = 100;
    /**
     * Taken when page 1 is requested and sent with every page, so all pages of one run share the
     * same value.
     */
    private long tag;

    private static volatile TaskService instance = new TaskService();
    public static TaskService getInstance(){
        return instance;
    }

    private Activity activity;
    private boolean manual;
    private boolean pullStu;
    private boolean upload;
    private HomeRepository repository;

    private final int MSG_GET_STUDENT = 100001;
    private final int MSG_UPLOAD_RECORDS = 100002;

    private TaskService(){
    }

    @Override
    protected PendingIntent getTimingTaskPendingIntent(Context context) {
        // FLAG_CANCEL_CURRENT replaces any existing PendingIntent for this action, so each alarm
        // carries a fresh one.
        return PendingIntent.getBroadcast(context, 0, new Intent(ACTION_STUDENT_LOAD),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public void init(Activity activity, boolean manual, HomeRepository repository){
        // Only informs the user. The run below still posts MSG_GET_STUDENT, which listCardInfo
        // drops while pullStu stays set.
        if(pullStu)
            showToast(activity.getResources().getString(R.string.record_updating));

        this.activity = activity;
        this.manual = manual;
        if(repository!=null)
            this.repository = repository;
        // Each init restarts paging from the first page.
        pageIndex = 1;
        totalPage = 1;

        // A manual call clears pending retries and pulls at once; otherwise the alarm is replaced,
        // and its first broadcast starts the pull.
        if(manual){
            handler.removeMessages(MSG_GET_STUDENT);
            handler.removeMessages(MSG_UPLOAD_RECORDS);
            handler.sendEmptyMessage(MSG_GET_STUDENT);
        }else {
            cancleTask();
            setAlarm();
        }
    }

    /**
     * Built in the static initializer of the singleton, so it is bound to the looper of the thread
     * that first loads this class, and all work runs there.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MSG_GET_STUDENT:
                    AppLog.d(TAG, "handleMessage: 2");
                listCardInfo();
                break;
                case MSG_UPLOAD_RECORDS:
                    AppLog.d(TAG, "handleMessage: 3");
                uploadRecords();
                    break;
            }
        }
    };

    public void setAlarm() {
        Logger.log("301", "setCommitCheckTimeSpan");
        registerReceiver();
        setWakeUpDevice(false);
        // Due time is now, so the first broadcast fires at once and then every 30 minutes. Because
        // wake-up is off, the alarm does not wake a sleeping device.
        long dueTime = System.currentTimeMillis();
        PendingIntent pIntent = getTimingTaskPendingIntent(ManagerApplication.getInstance());
        setNewTimingTask(ManagerApplication.getInstance(), pIntent, dueTime, DEFAULT_TIME_OUT);
    }

    public void cancleTask() {
        Logger.log("301", "cancelTask");
        handler.removeMessages(MSG_GET_STUDENT);
        handler.removeMessages(MSG_UPLOAD_RECORDS);
        cancleTask(ManagerApplication.getInstance());
    }

    private void registerReceiver() {
        AppLog.d(TAG, "registerReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_STUDENT_LOAD);
        ManagerApplication.getInstance().registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, ACTION_STUDENT_LOAD)) {
                Logger.log("301", "onReceive: ");
                // Clears pending retries so an alarm tick starts one fresh pull instead of
                // stacking onto a delayed one.
                handler.removeMessages(MSG_GET_STUDENT);
                handler.removeMessages(MSG_UPLOAD_RECORDS);
                handler.sendEmptyMessage(MSG_GET_STUDENT);
            }
        }
    };

    private void listCardInfo() {
        Logger.log("301", "listCardInfo pullStu " + pullStu);
        if(pullStu) return;

        if(!LoginManager.getInstance().hasLogin()){
            // When not logged in, retries in 3 minutes without setting pullStu.
            handler.sendEmptyMessageDelayed(MSG_GET_STUDENT, TIME_GET_STUDENT);
            showToast(activity.getResources().getString(R.string.record_updat_failed));
            return;
        }

        pullStu = true;

        Logger.log("301", pageIndex+", "+totalPage);
        if(pageIndex == 1)
            tag = System.currentTimeMillis();

        repository.listCardInfo(pageIndex, pageSize, tag, new ApiResponseListener() {
            @Override
            public void onResult(boolean success, HttpResponse model) {
                if(success){
                    // The page count is recomputed from each response: totalCount 250 with
                    // pageSize 100 gives ceil(2.5) = 3 pages.
                    totalPage = (int) Math.ceil((double)((StudentHttp) model.data).totalCount / pageSize);
                    pageIndex++;
                    if(pageIndex <= totalPage){
                        // Cleared before posting the next page; otherwise the guard at the top of
                        // listCardInfo would drop that message.
                        pullStu = false;
                        handler.sendEmptyMessage(MSG_GET_STUDENT);
                    }else {
//                         成功获取到了所有数据
                        totalPage = 1;
                        pageIndex = 1;
                        // pullStu stays set through the upload phase, so no new pull starts until
                        // uploadRecords clears it.
                        repository.deleteStudentByTag(tag);
                        handler.sendEmptyMessage(MSG_UPLOAD_RECORDS);
                    }
                }else {
//                     拉取失败
                    handler.sendEmptyMessageDelayed(MSG_GET_STUDENT, TIME_GET_STUDENT);
                    pullStu = false;
                    showToast(activity.getResources().getString(R.string.record_updat_failed));
                }
            }
        });
    }

    public void upload() {
        Logger.log("301", "upload");
        // Can be called on its own; any pending upload message, including a delayed retry, is
        // replaced by an immediate one.
        handler.removeMessages(MSG_UPLOAD_RECORDS);
        handler.sendEmptyMessage(MSG_UPLOAD_RECORDS);
    }

    private void uploadRecords() {
        if(upload) return;

        if(!LoginManager.getInstance().hasLogin()){
            handler.sendEmptyMessageDelayed(MSG_UPLOAD_RECORDS, TIME_UPLOAD_RECORDS);
            // Also clears pullStu, because a pull that reached this phase left it set.
            pullStu = false;
            showToast(activity.getResources().getString(R.string.record_updat_failed));
            return;
        }

        repository.getEarlyRecord(new DataListener() {
            @Override
            public void onResult(List list) {
                if(list!=null && list.size()>0){
                    // Blocks further uploadRecords calls until this batch's result arrives.
                    upload = true;
                    Logger.log("304", "uploadRecords:"+list.size());
                    Log.d(TAG, "uploadRecords:"+list.size());
                    repository.uploadRecord(list, new ApiResponseListener() {
                        @Override
                        public void onResult(boolean success, HttpResponse response) {
                            upload = false;
                            Logger.log("304", "onResult:"+success+"--"+response);
                            if(success){
                                // After a successful batch, loops at once for the next batch; the
                                // run ends only when getEarlyRecord returns an empty list.
                                handler.sendEmptyMessage(MSG_UPLOAD_RECORDS);
                            }else {
                                handler.sendEmptyMessageDelayed(MSG_UPLOAD_RECORDS, TIME_UPLOAD_RECORDS);
                                pullStu = false;
                                showToast(activity.getResources().getString(R.string.record_updat_failed));
                            }
                        }
                    });
                }else {
                    // No records are left, so the whole run ends here and a new pull may start.
                    pullStu = false;
                    showToast(activity.getResources().getString(R.string.record_updat_succeed));
                }
            }
        });
    }

    private void showToast(String msg){
        // Toasts show only for a manual run, and only the first one. manual is reset once it
        // displays, so later messages of that run stay silent. runOnUiThread is used because
        // results may arrive on other threads.
        if(manual){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(msg);
                    manual=false;
                }
            });
        }
    }
}
