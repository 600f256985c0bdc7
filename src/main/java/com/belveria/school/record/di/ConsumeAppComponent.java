/*
 * Defines the application-wide graph on top of BaseAppComponent. It installs the Android injection
 * module and ConsumeAppModule, then re-exports services, repositories, local storage, executors
 * and DAOs as provision methods. ConsumeActivityComponent names this interface as its dependency
 * and can reach only what is listed here. A binding that a screen needs must therefore be provided
 * by a module and also declared in this list.
 */
package com.belveria.school.record.di;

import android.app.Application;

import com.belveria.dbg.common.di.AppComponent;
import com.belveria.dbg.common.di.AppScope;
import com.belveria.dbg.common.di.BaseAppComponent;
import com.belveria.dbg.common.hardware.hid.HidService;
import com.belveria.dbg.common.hardware.scan.WangScanService;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.dbg.common.service.speech.SpeechService;
import com.belveria.dbg.common.util.AppExecutors;
import com.belveria.school.record.repository.ConsumeApi;
import com.belveria.school.record.repository.FaceRepository;
import com.belveria.school.record.repository.HomeRepository;
import com.belveria.school.record.repository.LoginRepository;
import com.belveria.school.record.repository.db.dao.RecordDao;
import com.belveria.school.record.repository.db.dao.StudentDao;
import com.belveria.school.record.service.CameraService;

import dagger.Component;
import dagger.android.AndroidInjectionModule;

@AppScope
@Component(
        dependencies = BaseAppComponent.class,
        modules = {
                AndroidInjectionModule.class,
                ConsumeAppModule.class
        }
)
public interface ConsumeAppComponent extends AppComponent {

    //services
    CameraService cameraService();
    HidService hidService();
    WangScanService wangscanService();
    SpeechService speechService();

    // Returns the REST service built by ConsumeAppModule.provideApi; Dagger matches a provision
    // method by its return type, so the accessor name does not have to match the type.
    ConsumeApi managerApi();
    HomeRepository homeRepository();
    FaceRepository faceRepository();
    LoginRepository loginRepository();
    ShareDataLocal shareDataLocal();
    AppExecutors appExecutors();
    Application application();
    StudentDao studentDao();
    RecordDao recordDao();
}
