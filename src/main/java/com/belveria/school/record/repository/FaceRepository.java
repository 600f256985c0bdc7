/*
 * Tracks the progress of face enrollment in one shared LiveData holding a FaceInfo, and builds
 * JSON request bodies for the face and student calls to ConsumeApi. init() must post the first
 * FaceInfo before any setter or card lookup has an effect, since each of them returns while no
 * value is present. Setters change that FaceInfo in place and post it again rather than creating a
 * new one. A card lookup reads students from StudentDao off the main thread and moves the step to
 * FACE_INIT_INPUTED when a student of the expected type is found.
 */
package com.belveria.school.record.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.belveria.dbg.common.repository.response.HttpResponse;
import com.belveria.dbg.common.util.AppExecutors;
import com.belveria.school.record.repository.db.dao.StudentDao;
import com.belveria.school.record.vo.FaceInfo;
import com.belveria.school.record.vo.Student;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Singleton
public class FaceRepository {
    private String TAG = FaceRepository.class.getSimpleName();

    final ConsumeApi consumeApi;

    private AppExecutors appExecutors;
    private StudentDao studentDao;

    @Inject
    public FaceRepository(ConsumeApi consumeApi, AppExecutors appExecutors, StudentDao studentDao) {
        this.consumeApi = consumeApi;
        this.appExecutors = appExecutors;
        this.studentDao = studentDao;
    }

    /**
     * Static, so every instance shares it. Its value stays null until init()'s postValue is
     * delivered on the main thread, so a getValue() right after init() can still return null.
     */
    private static MutableLiveData<FaceInfo> step = new MutableLiveData<>();

    public void init() {
        step.postValue(new FaceInfo(FaceInfo.FACE_INIT));
    }

    public LiveData<FaceInfo> getFaceStep() {
        return step;
    }

    /**
     * Falls back to FACE_INIT while no FaceInfo has been posted.
     */
    public int getStep() {
        return step.getValue() == null ? FaceInfo.FACE_INIT : step.getValue().status;
    }

    /**
     * Does nothing before init() has taken effect; the object posted is the one already held, with
     * only its type changed.
     */
    public void setFaceType(int type) {
        if (step.getValue() != null) {
            FaceInfo info = step.getValue();
            info.type = type;
            step.postValue(info);//发送数据
        }
    }

    public void setFaceStep(int status) {
        if (step.getValue() != null) {
            FaceInfo info = step.getValue();
            info.status = status;
            step.postValue(info);//发送数据
        }
    }

    /**
     * Fills the current FaceInfo from a student chosen directly instead of through a card, then
     * marks it FACE_INIT_INPUTED.
     */
    public void setFaceStep(Student student) {
        if (step.getValue() != null) {
            FaceInfo info = step.getValue();
            info.name = student.name;
            info.stuNo = student.stuNo;
            info.stuId = student.id;
            info.type = student.type;
            info.primaryId = student.primaryId;
            info.status = FaceInfo.FACE_INIT_INPUTED;
            step.postValue(info);//发送数据
        }
    }

    /**
     * Starts a lookup only from the FACE_INIT step with a non-empty number; otherwise it returns
     * and the step is unchanged.
     */
    public void getCardNo(final String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return;
        }
        if (step.getValue() == null || step.getValue().status != FaceInfo.FACE_INIT) {
            return;
        }
        Log.d(TAG, "getCardNo: " + cardNo);
        final FaceInfo info = step.getValue();
        // The card number is written into the shared FaceInfo at once, whether or not a student
        // later matches.
        info.cardNo = cardNo;

        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // The lookup runs on the disk executor, and only the first matching student is
                // used. The shared face info is read and changed on the main thread, like the
                // other steps.
                final List<Student> list = studentDao.queryStuByIcNo(cardNo);
                appExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (list != null && list.size() > 0) {
                            // A first match whose type differs from the type set earlier, for
                            // example by setFaceType, is ignored: with info.type 1 and a student
                            // of type 2 nothing is posted and the step stays FACE_INIT.
                            if (list.get(0).type != info.type) {
                                return;
                            }
                            info.stuNo = list.get(0).stuNo;
                            info.name = list.get(0).name;
                            info.stuId = list.get(0).id;
                            info.type = list.get(0).type;
                            info.primaryId = list.get(0).primaryId;
                            info.status = FaceInfo.FACE_INIT_INPUTED;

                            step.postValue(info);//发送数据
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends stuId and, only for a non-null feature, the Base64 image; a null feature leaves the
     * imageBase64 key out.
     */
    public LiveData<HttpResponse<FaceInfo>> faceQueryByStuId(long stuId, byte[] feature) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("stuId", stuId);
        if (feature != null) {
            // Base64.DEFAULT breaks the output into lines, so the JSON string carries escaped
            // newlines.
            String encodeFace = Base64.encodeToString(feature, Base64.DEFAULT);
            jsonObject.put("imageBase64", encodeFace);
        }

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        return consumeApi.faceQuery(body);
    }

    /**
     * With a null feature the body is an empty JSON object.
     */
    public LiveData<HttpResponse<FaceInfo>> faceQuery(byte[] feature) {
        JSONObject jsonObject = new JSONObject();
        if (feature != null) {
            String encodeFace = Base64.encodeToString(feature, Base64.DEFAULT);
            jsonObject.put("imageBase64", encodeFace);
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        return consumeApi.faceQuery(body);
    }

    /**
     * Sends the id under the key userId, adding the image the same way as the queries.
     */
    public LiveData<HttpResponse<FaceInfo>> faceBind(byte[] feature, long userId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        Log.d(TAG, "faceBind: " + userId);
        if (feature != null) {
            String encodeFace = Base64.encodeToString(feature, Base64.DEFAULT);
            jsonObject.put("imageBase64", encodeFace);
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        return consumeApi.faceBind(body);
    }

    /**
     * Wraps the id as the single field "id" of the JSON body.
     */
    public LiveData<HttpResponse<Student>> studentDetail(long id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        Log.d(TAG, "studentDetail: " + id);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        return consumeApi.studentDetail(body);
    }
}
