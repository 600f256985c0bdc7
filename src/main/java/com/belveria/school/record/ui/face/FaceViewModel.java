/*
 * Gives the face screens a view-model layer over FaceRepository. Every method passes its arguments
 * to the repository method of the same name and returns its result unchanged, so the registration
 * step and the network requests are held and carried out by the repository. init hands a reset to
 * the repository, which the fragment calls both on destroy and when back cancels a middle step.
 */
package com.belveria.school.record.ui.face;

import android.arch.lifecycle.LiveData;

import com.belveria.dbg.common.base.BaseLifeViewModel;
import com.belveria.dbg.common.repository.response.HttpResponse;
import com.belveria.school.record.repository.FaceRepository;
import com.belveria.school.record.vo.FaceInfo;
import com.belveria.school.record.vo.Student;

import javax.inject.Inject;

public class FaceViewModel extends BaseLifeViewModel {
    private final FaceRepository repository;

    @Inject
    public FaceViewModel(FaceRepository repository) {
        this.repository = repository;
    }

    public void init() {
        repository.init();
    }

    /**
     * The fragment observes this LiveData to redraw on each step, while getStep reads the current
     * step directly for its checks in click and camera callbacks.
     */
    public LiveData<FaceInfo> getFaceStep() {
        return repository.getFaceStep();
    }

    public int getStep() {
        return repository.getStep();
    }

    public void setFaceType(int type) {
        repository.setFaceType(type);
    }

    public void setFaceStep(int step) {
        repository.setFaceStep(step);
    }

    public void setFaceStep(Student student) {
        repository.setFaceStep(student);
    }

    public void getCardNo(String cardNo) {
        repository.getCardNo(cardNo);
    }

    /**
     * These two lookup calls are not used by the registration fragment, which calls faceBind and
     * studentDetail.
     */
    public LiveData<HttpResponse<FaceInfo>> faceQueryByStuId(long stuId, byte[] data) {
        return repository.faceQueryByStuId(stuId, data);
    }

    public LiveData<HttpResponse<FaceInfo>> faceQuery(byte[] data) {
        return repository.faceQuery(data);
    }

    public LiveData<HttpResponse<FaceInfo>> faceBind(byte[] data, long stuId) {
        return repository.faceBind(data, stuId);
    }

    public LiveData<HttpResponse<Student>> studentDetail(long stuId) {
        return repository.studentDetail(stuId);
    }
}
