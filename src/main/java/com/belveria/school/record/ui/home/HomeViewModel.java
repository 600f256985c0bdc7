/*
 * Stands between the home screens and HomeRepository. Most methods forward straight to the
 * repository, while the view model itself drives the scanner and camera services. Scanning with
 * the LED on starts only for the QR-based attendance types. Each scan result either becomes a QR
 * code passed to the repository together with the configured attendance type, or restarts the scan
 * without touching the LED. The camera service is started and stopped with the preview surface,
 * and its work data is what saveLocalImageUri hands to the repository to store as a local image.
 */
package com.belveria.school.record.ui.home;

import android.arch.lifecycle.LiveData;
import android.view.SurfaceHolder;

import com.belveria.dbg.common.base.BaseLifeViewModel;
import com.belveria.dbg.common.hardware.led.LedUtil;
import com.belveria.dbg.common.hardware.scan.OnApiListener;
import com.belveria.dbg.common.hardware.scan.WangScanService;
import com.belveria.dbg.common.repository.response.HttpResponse;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.school.record.Constants;
import com.belveria.school.record.repository.DataListener;
import com.belveria.school.record.repository.HomeRepository;
import com.belveria.school.record.service.CameraService;
import com.belveria.school.record.vo.FaceInfo;
import com.belveria.school.record.vo.QueryInfo;
import com.belveria.school.record.vo.RecordInfo;
import com.belveria.school.record.vo.RecordList;
import com.belveria.school.record.vo.ShopInfo;
import com.belveria.school.record.vo.Student;

import java.util.List;

import javax.inject.Inject;

public class HomeViewModel extends BaseLifeViewModel {

    private String TAG=HomeViewModel.class.getSimpleName();

    private CameraService service;

    private final HomeRepository repository;

    private final WangScanService wangScanService;

    private final ShareDataLocal shareDataLocal;

    @Inject
    public HomeViewModel(CameraService service, HomeRepository repository, WangScanService wangScanService, ShareDataLocal shareDataLocal) {
        this.service = service;
        this.repository = repository;
        this.wangScanService=wangScanService;
        this.shareDataLocal=shareDataLocal;
    }

    public void standby(){
        repository.standby();
    }

    public void init(){
        repository.init();
    }

    public LiveData<RecordInfo> getRecord(){
        return repository.getRecord();
    }

    public boolean standbyRecord(){
        return repository.standbyRecord();
    }

    public boolean initRecord(){
        return repository.initRecord();
    }

    public void queryRecords(QueryInfo queryInfo, DataListener<List<RecordInfo>> listener){
        repository.queryRecords(queryInfo,listener);
    }

    public void setRecord(boolean exist,List<Student> list,int attendanceType,String imageUrl){
        repository.setRecord(exist,list,attendanceType,imageUrl);
    }

    public void faceRecord(List<Student> list){
        repository.faceRecord(list);
    }

    public String getFaceImageUrl(){
        return repository.getFaceImageUrl();
    }

    public long getStuId(){
        return repository.getStuId();
    }

    public boolean matchStudentInfo(FaceInfo faceInfo){
        return repository.matchStudentInfo(faceInfo);
    }

    public HomeRepository getRepository(){
        return repository;
    }

    public void getCardNo(String cardNo) {
        repository.getCardNo(cardNo);
    }

    public void getFace() {
        repository.getFace();
    }

    public void getQrCode(String qrCode) {
        // The attendance type comes from the global Constants value, not from the caller.
        repository.getQrCode(qrCode,getAttendanceType());
    }

    /**
     * Does for QR codes what HomeFragment does for cards. With TYPE_CODE_PWD a found student goes
     * to faceRecord; otherwise the current image is saved and a QR attendance is recorded as
     * found. A null or empty result is recorded as not found.
     */
    public void queryStudentByQrCode(String code){
        repository.queryStudentByQrCode(code, new DataListener<List<Student>>() {
            @Override
            public void onResult(List<Student> result) {
                if (result!=null&&result.size()>0){
                    if (Constants.VALUE_ATTENDANCE_TYPE==RecordInfo.TYPE_CODE_PWD){
                        // 人脸验证
                        faceRecord(result);
                    }else {
                        // 刷卡
                        saveLocalImageUri();// 存放本地图片地址
                        setRecord(true,result,RecordInfo.ATTENTION_TYPE_QR_CODE,"");
                    }
                }else {
                    setRecord(false,result,RecordInfo.ATTENTION_TYPE_QR_CODE,"");
                }
            }
        });
    }

    public void queryStudent(String icNo, DataListener<List<Student>> listener) {
        repository.queryStudent(icNo,listener);
    }

    public void queryStudentByStuNo(String stuNo, int type, DataListener<List<Student>> listener){
        repository.queryStudentByStuNo(stuNo,type,listener);
    }

    public void updateStu(long primaryId, Student student) {
        repository.updateStu(primaryId,student);
    }

    public void getCount(QueryInfo queryInfo, DataListener<List<Long>> listener) {
        repository.getCount(queryInfo,listener);
    }

    public LiveData<HttpResponse<ShopInfo>> getAccountInfo(){
        return repository.getAccountInfo();
    }

    public LiveData<HttpResponse<RecordList>> recordList(int pageNo, int pageSize, String time, String stuNo, int attendanceRole) {
        return repository.recordList(pageNo, pageSize, time, stuNo, attendanceRole);
    }

    public int getAttendanceType(){
        return Constants.VALUE_ATTENDANCE_TYPE;
    }

    /**
     * Status 2 carries the scanned text in message, which is handled as a QR code. Any other
     * status restarts the scan without switching the LED on again, so the scanner keeps listening.
     */
    private OnApiListener listener=new OnApiListener() {
        @Override
        public void onResult(int what,int status, String message) {
            if (status==2){
                getQrCode(message);
            }else {
                onlyScanNoLed();
            }
        }
    };

    public void startScan(){
        int attendanceType = getAttendanceType();
        // Card-only and face-only types return without scanning or turning on the LED.
        if (attendanceType == RecordInfo.TYPE_QR_CODE || attendanceType == RecordInfo.TYPE_CODE_PWD || attendanceType == RecordInfo.TYPE_CODE_FACE) {
            wangScanService.startScan(listener);
            // 开启补光灯
            LedUtil.setOnWhiteLed();
        }
    }

    public void onlyScanNoLed() {
        wangScanService.startScan(listener);
    }

    public void stopScan() {
        // Stops the scanner and turns the LED off unconditionally, even for types where startScan
        // never started them.
        wangScanService.stopScan();
        // 灯光灭
        LedUtil.setOffLed();
    }

    public void start(SurfaceHolder holder){
        service.start(holder);
    }

    public void stop(){
        service.stop();
    }

    public void saveLocalImageUri() {
        // saveByteToSD runs first because its return value is what the repository stores.
        repository.saveLocalImageUri(saveByteToSD());
    }

    public String saveByteToSD() {
        return repository.saveByteToSD(service.getWorkData());
    }
}
