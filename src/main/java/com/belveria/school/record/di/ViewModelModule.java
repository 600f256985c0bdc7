/*
 * Declares how the three view models are built from repositories and services. None of the methods
 * has a scope annotation, so any factory built on this module returns a fresh view model on each
 * request.
 */
package com.belveria.school.record.di;

import com.belveria.dbg.common.hardware.scan.WangScanService;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.school.record.repository.FaceRepository;
import com.belveria.school.record.repository.HomeRepository;
import com.belveria.school.record.repository.LoginRepository;
import com.belveria.school.record.service.CameraService;
import com.belveria.school.record.ui.face.FaceViewModel;
import com.belveria.school.record.ui.home.HomeViewModel;
import com.belveria.school.record.ui.login.LoginViewModel;

import dagger.Module;
import dagger.Provides;

@Module
public class ViewModelModule {

    @Provides
    HomeViewModel provideHomeView(CameraService cameraService, HomeRepository homeRepository, WangScanService wangScanService, ShareDataLocal shareDataLocal) {
        return new HomeViewModel(cameraService, homeRepository, wangScanService, shareDataLocal);
    }

    @Provides
    LoginViewModel provideLoginViewModel(LoginRepository loginRepository){
        return new LoginViewModel(loginRepository);
    }

    @Provides
    FaceViewModel provideFaceViewModel(FaceRepository faceRepository){
        return new FaceViewModel(faceRepository);
    }

}
