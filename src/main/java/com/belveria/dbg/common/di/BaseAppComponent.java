/*
 * Declares the application-wide Dagger component, built from AppModule and SingletonModule and
 * marked Singleton, so each exposed object comes from one shared instance per component. Its
 * provision methods are the only bindings callers or dependent components can pull, and
 * DaggerBaseAppComponent implements them.
 */
package com.belveria.dbg.common.di;

import android.app.Application;

import com.belveria.dbg.common.CommonBean;
import com.belveria.dbg.common.hardware.hid.HidService;
import com.belveria.dbg.common.hardware.led.CameraLightUtl;
import com.belveria.dbg.common.hardware.print.PrinterUtil;
import com.belveria.dbg.common.hardware.scan.WangScanService;
import com.belveria.dbg.common.repository.RestApi;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.dbg.common.service.speech.SpeechService;
import com.belveria.dbg.common.util.AppExecutors;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, SingletonModule.class})
public interface BaseAppComponent{

    //暴露未来能被依赖的对象

    RestApi restApi();

    CommonBean commonbean();

    SpeechService speechService();

    WangScanService wangscanService();

    AppExecutors appExecutors();

    // Application comes from AppModule, and SpeechService, ShareDataLocal and the hardware helpers
    // are built from it.
    Application application();

    ShareDataLocal shareDataLocal();

    HidService hidService();

    PrinterUtil printerUtil();

    CameraLightUtl cameraLightUtl();

}
