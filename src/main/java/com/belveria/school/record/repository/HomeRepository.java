/*
 * Holds the attendance screen's shared RecordInfo state together with the local student and record
 * tables and the server calls that feed them. A card number, face or QR reading moves the state
 * from init to a lookup state. The student queries run on the disk executor and report through
 * DataListener, and setRecord or faceRecord then change that same RecordInfo object in place and
 * post it again. Successful records are stored locally until uploadRecord sends them, marks them
 * sent and deletes their image files. listCardInfo copies the server's student list into the local
 * table and wipes local data when the logged-in username changes.
 */
package com.belveria.school.record.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belveria.dbg.common.repository.response.HttpResponse;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.dbg.common.util.AppExecutors;
import com.belveria.dbg.common.util.AppLog;
import com.belveria.dbg.common.util.SdkTools;
import com.belveria.dbg.common.util.ToolsUtil;
import com.belveria.school.record.Constants;
import com.belveria.school.record.repository.db.dao.RecordDao;
import com.belveria.school.record.repository.db.dao.StudentDao;
import com.belveria.school.record.vo.FaceInfo;
import com.belveria.school.record.vo.QueryInfo;
import com.belveria.school.record.vo.RecordHttp;
import com.belveria.school.record.vo.RecordInfo;
import com.belveria.school.record.vo.RecordList;
import com.belveria.school.record.vo.ShopInfo;
import com.belveria.school.record.vo.Student;
import com.belveria.school.record.vo.StudentHttp;
import com.belveria.sdk.loggerservice.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Singleton
public class HomeRepository {

    /**
     * Static, so every HomeRepository instance shares this state. Status changes go out through
     * postValue, and getValue keeps returning the previous value until the main thread delivers
     * the post.
     */
    private static MutableLiveData<RecordInfo> result = new MutableLiveData<>();

    private String TAG = HomeRepository.class.getSimpleName();

    final ConsumeApi managerApi;

    private AppExecutors appExecutors;

    private StudentDao studentDao;

    private RecordDao recordDao;

    private ShareDataLocal dataLocal;


    @Inject
    public HomeRepository(ConsumeApi managerApi, AppExecutors appExecutors,
                          StudentDao studentDao, RecordDao recordDao,
                          ShareDataLocal dataLocal) {
        this.managerApi = managerApi;
        this.appExecutors = appExecutors;
        this.studentDao = studentDao;
        this.recordDao = recordDao;
        this.dataLocal = dataLocal;
        // The post is deferred, so getValue can still be null right after construction; the checks
        // below handle null for that reason.
        init();
    }

    public void standby(){
        result.postValue(new RecordInfo(RecordInfo.STATUS_STANDBY));
    }

    public void init(){
        result.postValue(new RecordInfo(RecordInfo.STATUS_INIT));
    }

    public LiveData<RecordInfo> getRecord(){
        return result;
    }

    /**
     * Both this check and initRecord treat a missing value as a match, so before the first post is
     * delivered the state reads as both standby and init.
     */
    public boolean standbyRecord(){
        return result.getValue() == null || result.getValue().status == RecordInfo.STATUS_STANDBY;
    }

    public boolean initRecord(){
        return result.getValue() == null || result.getValue().status == RecordInfo.STATUS_INIT;
    }

    public void getCardNo(String icNo){
        if(TextUtils.isEmpty(icNo)){
            return;
        }
        // A card number is accepted only while the state is init and the configured attendance
        // type is neither face nor QR code. The preference defaults to 0 when unset. A blank
        // number, a missing value or any other state drops the call silently.
        int type = dataLocal.getIntValue("ATTENDANCE_TYPE", 0);
        if(result.getValue() == null || type == RecordInfo.TYPE_FACE
                || result.getValue().status != RecordInfo.STATUS_INIT
                || type == RecordInfo.TYPE_QR_CODE){
            return;
        }
        Log.d(TAG, "getCardNo");
        result.postValue(new RecordInfo(icNo, RecordInfo.ATTENTION_TYPE_CARD, RecordInfo.STATUS_GET_CARDNO));
    }

    /**
     * Unlike getCardNo, a missing value does not stop this: it goes ahead when the value is null
     * or in init state, and it does not read the attendance-type preference.
     */
    public void getFace(){
        if(result.getValue() != null && result.getValue().status != RecordInfo.STATUS_INIT){
            return;
        }
        Log.d(TAG, "getFace");
        result.postValue(new RecordInfo(RecordInfo.ATTENTION_TYPE_FACE, RecordInfo.STATUS_GET_CARDNO));
    }

    /**
     * Unlike the card and face paths, the current status is not checked here; only a non-null
     * value and the QR attendance type are required.
     */
    public void getQrCode(String qrCode, int type){
        if(TextUtils.isEmpty(qrCode)){
            return;
        }
        int attendanceType = dataLocal.getIntValue("ATTENDANCE_TYPE", 0);
        if(result.getValue() == null || attendanceType != RecordInfo.TYPE_QR_CODE){
            return;
        }
        result.postValue(new RecordInfo(qrCode));
    }

    /**
     * Runs on the disk executor. Each record gets upload = 1 and the file whose path is held in
     * imageBase64 is deleted, then the batch is written back. The listener hears success on that
     * background thread, not the main thread.
     */
    private void updateRecord(List<RecordInfo> list, HttpResponse httpResponse, ApiResponseListener listener){
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "updateRecord");
                for(int i=0; i<list.size(); i++){
                    list.get(i).upload = 1;
                    if(!TextUtils.isEmpty(list.get(i).imageBase64)){
                        boolean delete = new File(list.get(i).imageBase64).delete();
                        Log.i(TAG, "delete: " + delete);
                    }
                }
                recordDao.updateRecord(list);
                listener.onResult(true, httpResponse);
            }
        });
    }

    /**
     * The DAO query and the callback both run on the disk executor thread.
     */
    public void getEarlyRecord(DataListener listener){
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "getEarlyRecord");
                listener.onResult(recordDao.queryEarlyRecord());
            }
        });
    }

    /**
     * The last element of list is taken as the matched student. Success needs validate plus a
     * per-type check: face always passes, card and card-with-password need that student's
     * cardStatus to be 2, and QR code needs codeStatus equal to CODE_STATUS_NORMAL. Example:
     * validate true, card type, last cardStatus 2 gives success; last cardStatus 3 gives failure
     * with cardStatus 3 copied in.
     */
    public void setRecord(boolean validate, final List<Student> list, int attendanceType, String imageUrl){
        // Nothing happens when no value has been delivered yet.
        RecordInfo value = result.getValue();
        if(value != null){
            if(validate && ((attendanceType == RecordInfo.ATTENTION_TYPE_FACE)
                            || (attendanceType == RecordInfo.ATTENTION_TYPE_CARD && list.get(list.size()-1).cardStatus == 2)
                            || (attendanceType == RecordInfo.ATTENTION_TYPE_CARD_PWD && list.get(list.size()-1).cardStatus == 2)
                            || (attendanceType == RecordInfo.ATTENTION_TYPE_QR_CODE && list.get(list.size()-1).codeStatus == RecordInfo.CODE_STATUS_NORMAL))
                ){
                // The current object is changed in place, not copied, so anyone holding it sees
                // these fields before the post arrives. upload = 0 here and upload = 1 in
                // updateRecord mark the row as unsent and sent.
                value.time = System.currentTimeMillis();
                value.upload = 0;
                value.status = RecordInfo.STATUS_SUCCEED;
                value.name = list.get(list.size()-1).name;
                value.type = list.get(list.size()-1).type;
                value.stuId = list.get(list.size()-1).id;
                value.stuNo = list.get(list.size()-1).stuNo;
                value.code = list.get(list.size()-1).code;
                value.faceImageUrl = list.get(list.size()-1).faceImageUrl;
                value.attendanceType = attendanceType;
                value.imageUrl = imageUrl;
                // The row is inserted before the post, so by the time observers see STATUS_SUCCEED
                // it already exists locally.
                appExecutors.diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "insertRecord");
                        recordDao.insertRecord(value);
                        result.postValue(value);
                    }
                });
            }else{
                value.status = RecordInfo.STATUS_FAILED;
                value.attendanceType = attendanceType;
                value.imageUrl = imageUrl;
                // The success condition reads the list's last element for every type but face,
                // while this branch checks for null or empty first and uses 5 as cardStatus when
                // there is no student.
                if(list != null && list.size()>0){
                    value.cardStatus = list.get(list.size()-1).cardStatus;
                }else{
                    value.cardStatus = 5;
                }
                result.postValue(value);
            }
        }
    }

    /**
     * Kept in the current value only: setRecord, which both callers call next, posts it. Posting
     * here too would hand observers the status 2 or 6 value again (a second lookup) or, once
     * setRecord has changed it in place, a second success.
     */
    public void saveLocalImageUri(String uri){
        RecordInfo value = result.getValue();
        if(value != null){
            Log.d(TAG, "saveLocalImageUri");
            value.imageBase64 = uri;
        }
    }

    /**
     * Takes the first element, whereas setRecord takes the last. It moves the state to STATUS_FACE
     * and fills the face image, student number, type and id that getFaceImageUrl, getStuId and
     * matchStudentInfo read later.
     */
    public void faceRecord(final List<Student> list){
        RecordInfo value = result.getValue();
        if(value != null){
            value.status = RecordInfo.STATUS_FACE;
            value.faceImageUrl = list.get(0).faceImageUrl;
            value.stuNo = list.get(0).stuNo;
            value.type = list.get(0).type;
            value.stuId = list.get(0).id;
            result.postValue(value);
        }
    }

    /**
     * Returns an empty string, never null, when there is no value or no URL.
     */
    public String getFaceImageUrl(){
        RecordInfo value = result.getValue();
        if(value != null && !TextUtils.isEmpty(value.faceImageUrl)){
            return value.faceImageUrl;
        }
        return "";
    }

    /**
     * Returns 0 when no value has been delivered.
     */
    public long getStuId(){
        RecordInfo value = result.getValue();
        if(value != null){
            return value.stuId;
        }else{
            return 0;
        }
    }

    /**
     * True only when the face result has a non-empty stuNo equal to the stored one and the types
     * match; false when there is no value.
     */
    public boolean matchStudentInfo(FaceInfo info){
        RecordInfo value = result.getValue();
        return value != null && !TextUtils.isEmpty(info.stuNo)
                && info.stuNo.equals(value.stuNo)
                && info.type == value.type;
    }

    /**
     * Students saved by listCardInfo carry the tag it was given, and updateStu stamps the current
     * time as their tag. This removes rows by that value on the disk executor.
     */
    public void deleteStudentByTag(final long tag){
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                studentDao.deleteStudentByTag(tag);
            }
        });
    }

    /**
     * Runs on the disk executor. The username preference is compared with the one stored as stu at
     * the last save; a change wipes all students and records and turns refresh off. Example: stu
     * "a" and username "b" leads to a wipe, refresh false, stu set to "b", the new list inserted
     * and deleteRecords skipped. An empty username never counts as a change.
     */
    private void saveStudent(final StudentHttp studentHttp, final long tag){
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                String username = dataLocal.getStringValue("username", "");
                String stu = dataLocal.getStringValue("stu", "");
                boolean refresh = true;
                if(!TextUtils.isEmpty(username) && !username.equals(stu)){
                    refresh = false;//用户已更换，清空本地学生和考勤记录
                    deleteAllStudent();
                    deleteAllRecords();
                }
                // Stored before the null check, so the user-change check and this update also
                // happen when the fetch failed and studentHttp is null. In that case deleteRecords
                // below is skipped.
                dataLocal.setStringValue("stu", username);
                if(studentHttp == null){
                    return;
                }
                if(studentHttp.status == 0){
                    if(studentHttp.list != null && studentHttp.list.size()>0){
                        for(int i=0; i<studentHttp.list.size(); i++){
                            // An existing row with the same icNo and type passes its primaryId on,
                            // so insertStu gets the existing key instead of a new one.
                            List<Student> listOld = studentDao.queryStuByIcNoAndType(studentHttp.list.get(i).icNo, studentHttp.list.get(i).type);
                            if(listOld != null && listOld.size()>0){
                                studentHttp.list.get(i).primaryId = listOld.get(0).primaryId;
                            }
                            studentHttp.list.get(i).tag = tag;
                            studentDao.insertStu(studentHttp.list.get(i));
                        }
                        Log.d(TAG, "saveStudent: " + studentHttp.list.size());
                    }else{
                        // An empty list from the server clears the table, except right after a
                        // user change, which has already cleared it.
                        if(refresh) {
                            deleteAllStudent();
                        }
                    }
                }
                // deleteRecords is a separate DAO call from deleteAllRecords. It runs only when a
                // response was given and the user has not changed.
                if(refresh) {
                    deleteRecords();
                }
            }
        });
    }

    private void deleteAllStudent(){
        studentDao.deleteAllStudent();
        Log.d(TAG, "deleteAllStudent");
    }

    private void deleteAllRecords(){
        recordDao.deleteAllRecords();
        Log.d(TAG, "deleteAllRecords");
    }

    private void deleteRecords(){
        recordDao.deleteRecords();
        Log.d(TAG, "deleteRecords");
    }

    public void queryRecords(QueryInfo info, DataListener listener){
    }

    /**
     * Queries and reports on the disk executor thread.
     */
    public void queryStudentByQrCode(final String qrCode, DataListener listener){
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppLog.d(TAG, "queryStudentByQrCode: " + qrCode);
                listener.onResult(studentDao.queryStudentByQrCode(qrCode));
            }
        });
    }

    public void getCount(QueryInfo info, DataListener listener){
    }

    /**
     * Looks up by icNo alone, whereas saveStudent matches on icNo and type.
     */
    public void queryStudent(final String icNo, DataListener listener){
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "queryStudent: " + icNo);
                listener.onResult(studentDao.queryStuByIcNo(icNo));
            }
        });
    }

    /**
     * Queries and reports on the disk executor thread, matching on both stuNo and type.
     */
    public void queryStudentByStuNo(final String stuNo, final int type, DataListener listener){
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "queryStudentByStuNo: " + stuNo);
                listener.onResult(studentDao.queryStuByStuNo(stuNo, type));
            }
        });
    }

    /**
     * Setting primaryId points the update at the existing row. The tag is reset to the current
     * time, so this student no longer carries the tag from the last listCardInfo save.
     */
    public void updateStu(final long primaryId, final Student student){
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                student.primaryId = primaryId;
                student.tag = System.currentTimeMillis();
                studentDao.updateStu(student);
            }
        });
    }

    /**
     * The JSON body is built on the calling thread, including the fileToBase64 step for each
     * record's stored image path; only the request runs on the io scheduler. On success
     * updateRecord marks the records and calls the listener from the disk executor. A null
     * response, a non-zero status or an error calls it with false on the main thread. Disposing
     * the returned Disposable drops the callbacks.
     */
    public Disposable uploadRecord(final List<RecordInfo> list, final ApiResponseListener listener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceSn", SdkTools.getSN());
        JSONArray jsonArray = new JSONArray();
        for(int i=0; i<list.size(); i++){
            JSONObject object = new JSONObject();
            object.put("icNo", list.get(i).icNo);
            object.put("stuId", list.get(i).stuId);
            object.put("createTime", list.get(i).time);
            object.put("attendanceType", list.get(i).attendanceType);
            object.put("imageUrl", list.get(i).imageUrl);
            // imageBase64 holds a file path. It is converted for the payload but left as a path in
            // the record, so updateRecord can delete the file afterwards.
            if(!TextUtils.isEmpty(list.get(i).imageBase64)){
                object.put("imageBase64", ToolsUtil.fileToBase64(list.get(i).imageBase64));
            }
            jsonArray.add(object);
        }
        jsonObject.put("info", jsonArray);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        return managerApi.upload(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse<RecordHttp>>() {
            @Override
            public void accept(HttpResponse<RecordHttp> recordHttpHttpResponse) throws Exception {
                if(recordHttpHttpResponse != null && recordHttpHttpResponse.status == 0){
                    updateRecord(list, recordHttpHttpResponse, listener);
                }else{
                    listener.onResult(false, null);
                    Logger.log("301", "上报考勤记录失败:" + recordHttpHttpResponse);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                listener.onResult(false, null);
                Logger.log("301", "上报考勤记录失败:" + throwable.getMessage());
            }
        });
    }

    /**
     * offset is sent unchanged as pageIndex. The listener runs on the main thread right after
     * saveStudent is queued, so it can fire before the students are stored. Failures still call
     * saveStudent(null, tag), so the user-change check and the stu update always run.
     */
    public Disposable listCardInfo(int offset,
                                   int size,
                                   final long tag,
                                   final ApiResponseListener listener){
        Log.d(TAG, "listCardInfo");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceSn", SdkTools.getSN());
        jsonObject.put("pageIndex", offset);
        jsonObject.put("pageSize", size);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        return managerApi.listCardInfo(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse<StudentHttp>>() {
            @Override
            public void accept(HttpResponse<StudentHttp> studentHttpHttpResponse) throws Exception {
                // The inner data.status must also be 0; a non-null response whose data is missing
                // or has another status takes the failure branch.
                if(studentHttpHttpResponse != null && studentHttpHttpResponse.data != null && studentHttpHttpResponse.data.status == 0){
                    saveStudent(studentHttpHttpResponse.data, tag);
                    listener.onResult(true, studentHttpHttpResponse);
                    Logger.log("301", "更新学生列表成功");
                }else{
                    saveStudent(null, tag);
                    listener.onResult(false, null);
                    Logger.log("301", "更新学生列表失败:" + studentHttpHttpResponse);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.log("301", "error:" + throwable.getMessage());
                saveStudent(null, tag);
                listener.onResult(false, null);
                Logger.log("301", "更新学生列表失败");
            }
        });
    }

    /**
     * ConsumeApi returns LiveData for this call, and the repository passes it straight through.
     */
    public LiveData<HttpResponse<ShopInfo>> getAccountInfo(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceSn", SdkTools.getSN());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        return managerApi.getAccountInfo(body);
    }

    /**
     * startTime and endTime both get the same time string, and stuNo is left out of the body when
     * it is empty.
     */
    public LiveData<HttpResponse<RecordList>> recordList(int page, int size, String time, String stuNo, int attendanceRole){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageIndex", page);
        jsonObject.put("pageSize", size);
        jsonObject.put("startTime", time);
        jsonObject.put("endTime", time);
        if(!TextUtils.isEmpty(stuNo)){
            jsonObject.put("stuNo", stuNo);
        }
        jsonObject.put("attendanceRole", attendanceRole);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        return managerApi.recordList(body);
    }

    /**
     * Returns an empty string for null or empty input. Otherwise it logs the size and returns
     * whatever ToolsUtil.writePicByteToSd returns for Constants.PIC_PATH.
     */
    public String saveByteToSD(byte[] bytes){
        if(bytes == null || bytes.length <= 0){
            return "";
        }
        Logger.log("304", "考勤背景图原大小：" + bytes.length);
        return ToolsUtil.writePicByteToSd(Constants.PIC_PATH, bytes, 100);
    }
}
