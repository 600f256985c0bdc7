/*
 * Implements ConsumeActivityComponent by building a graph of providers and members injectors for
 * the main activity and eleven fragments. The Builder receives the ConsumeAppComponent. initialize
 * wraps seven of its provision methods in small adapter providers, passes them to the view-model
 * factories, and passes both to the per-screen injectors. Each inject call hands its instance to
 * the matching injector. The adapters read the app component only when their get() runs, not while
 * the graph is being built.
 */
package com.belveria.school.record.di;

import com.belveria.dbg.common.di.BaseViewModule;
import com.belveria.dbg.common.hardware.scan.WangScanService;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.dbg.common.service.speech.SpeechService;
import com.belveria.school.record.MainActivity;
import com.belveria.school.record.MainActivity_MembersInjector;
import com.belveria.school.record.repository.FaceRepository;
import com.belveria.school.record.repository.HomeRepository;
import com.belveria.school.record.repository.LoginRepository;
import com.belveria.school.record.service.CameraService;
import com.belveria.school.record.ui.face.FaceFragment;
import com.belveria.school.record.ui.face.FaceFragment_MembersInjector;
import com.belveria.school.record.ui.face.FacePwdFragment;
import com.belveria.school.record.ui.face.FacePwdFragment_MembersInjector;
import com.belveria.school.record.ui.face.FaceRegisterFragment;
import com.belveria.school.record.ui.face.FaceRegisterFragment_MembersInjector;
import com.belveria.school.record.ui.face.FaceViewModel;
import com.belveria.school.record.ui.face.FaceViewModel_Factory;
import com.belveria.school.record.ui.home.HomeFragment;
import com.belveria.school.record.ui.home.HomeFragment_MembersInjector;
import com.belveria.school.record.ui.home.HomeViewModel;
import com.belveria.school.record.ui.home.HomeViewModel_Factory;
import com.belveria.school.record.ui.login.LoginFragment;
import com.belveria.school.record.ui.login.LoginFragment_MembersInjector;
import com.belveria.school.record.ui.login.LoginViewModel;
import com.belveria.school.record.ui.login.LoginViewModel_Factory;
import com.belveria.school.record.ui.record.RecordFragment;
import com.belveria.school.record.ui.record.RecordFragment_MembersInjector;
import com.belveria.school.record.ui.setting.AboutUsFragment;
import com.belveria.school.record.ui.setting.AboutUsFragment_MembersInjector;
import com.belveria.school.record.ui.setting.InfoFragment;
import com.belveria.school.record.ui.setting.InfoFragment_MembersInjector;
import com.belveria.school.record.ui.setting.SettingAttendanceFragment;
import com.belveria.school.record.ui.setting.SettingAttendanceFragment_MembersInjector;
import com.belveria.school.record.ui.setting.SettingFragment;
import com.belveria.school.record.ui.setting.SettingFragment_MembersInjector;
import com.belveria.school.record.ui.setting.UpdatePwdFragment;
import com.belveria.school.record.ui.setting.UpdatePwdFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerConsumeActivityComponent implements ConsumeActivityComponent {
  /**
   * Each provider and injector field is assigned once in initialize and shared by every later
   * inject call; none can be final because they are set in initialize, not in the constructor
   * itself.
   */
  private Provider<HomeRepository> homeRepositoryProvider;

  private Provider<WangScanService> wangscanServiceProvider;

  private Provider<CameraService> cameraServiceProvider;

  private Provider<ShareDataLocal> shareDataLocalProvider;

  /**
   * The activity and eight fragment injectors all take this one factory, so nine screens draw home
   * view models from it; nothing in this class caches what it returns.
   */
  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<FaceRepository> faceRepositoryProvider;

  private Provider<FaceViewModel> faceViewModelProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<SpeechService> speechServiceProvider;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  private MembersInjector<RecordFragment> recordFragmentMembersInjector;

  private Provider<LoginRepository> loginRepositoryProvider;

  private Provider<LoginViewModel> loginViewModelProvider;

  private MembersInjector<LoginFragment> loginFragmentMembersInjector;

  private MembersInjector<SettingFragment> settingFragmentMembersInjector;

  private MembersInjector<InfoFragment> infoFragmentMembersInjector;

  private MembersInjector<UpdatePwdFragment> updatePwdFragmentMembersInjector;

  private MembersInjector<FaceFragment> faceFragmentMembersInjector;

  private MembersInjector<SettingAttendanceFragment> settingAttendanceFragmentMembersInjector;

  private MembersInjector<FaceRegisterFragment> faceRegisterFragmentMembersInjector;

  private MembersInjector<FacePwdFragment> facePwdFragmentMembersInjector;

  private MembersInjector<AboutUsFragment> aboutUsFragmentMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already checked that the app
   * component is set.
   */
  private DaggerConsumeActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each field is read by later lines. A provider must be assigned before any
   * factory or injector that takes it, or that consumer captures null. For example,
   * homeViewModelProvider uses the camera, home repository, scanner and shared-data adapters from
   * the four assignments just above it.
   */
  private void initialize(final Builder builder) {
    this.cameraServiceProvider =
        new CameraServiceProvider(builder.consumeAppComponent);
    this.homeRepositoryProvider =
        new HomeRepositoryProvider(builder.consumeAppComponent);
    this.wangscanServiceProvider =
        new WangScanServiceProvider(builder.consumeAppComponent);
    this.shareDataLocalProvider =
        new ShareDataLocalProvider(builder.consumeAppComponent);
    // The no-op members injector means the view model gets only its constructor arguments and no
    // field injection afterwards.
    this.homeViewModelProvider =
        HomeViewModel_Factory.create(
            MembersInjectors.<HomeViewModel>noOp(),
            cameraServiceProvider,
            homeRepositoryProvider,
            wangscanServiceProvider,
            shareDataLocalProvider);
    this.faceRepositoryProvider =
        new FaceRepositoryProvider(builder.consumeAppComponent);
    this.faceViewModelProvider =
        FaceViewModel_Factory.create(
            MembersInjectors.<FaceViewModel>noOp(), faceRepositoryProvider);
    // The same provider objects go to the activity here and to the fragment injectors below, so a
    // change to one factory affects every screen that takes it.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            homeViewModelProvider, faceViewModelProvider, shareDataLocalProvider);
    // Only the home fragment injector takes this provider, so it has to be assigned before that
    // injector is created on the next line.
    this.speechServiceProvider =
        new SpeechServiceProvider(builder.consumeAppComponent);
    this.homeFragmentMembersInjector =
        HomeFragment_MembersInjector.create(
            homeViewModelProvider, shareDataLocalProvider, speechServiceProvider);
    this.recordFragmentMembersInjector =
        RecordFragment_MembersInjector.create(homeViewModelProvider, shareDataLocalProvider);
    this.loginRepositoryProvider =
        new LoginRepositoryProvider(builder.consumeAppComponent);
    // The login, settings and password-change fragments all use this factory, and it is built from
    // the login repository adapter alone.
    this.loginViewModelProvider =
        LoginViewModel_Factory.create(
            MembersInjectors.<LoginViewModel>noOp(), loginRepositoryProvider);
    this.loginFragmentMembersInjector =
        LoginFragment_MembersInjector.create(shareDataLocalProvider, loginViewModelProvider);
    this.settingFragmentMembersInjector =
        SettingFragment_MembersInjector.create(
            loginViewModelProvider, shareDataLocalProvider, homeViewModelProvider);
    this.infoFragmentMembersInjector =
        InfoFragment_MembersInjector.create(homeViewModelProvider, shareDataLocalProvider);
    this.updatePwdFragmentMembersInjector =
        UpdatePwdFragment_MembersInjector.create(loginViewModelProvider, shareDataLocalProvider);
    this.faceFragmentMembersInjector =
        FaceFragment_MembersInjector.create(
            faceViewModelProvider, homeViewModelProvider, shareDataLocalProvider);
    this.settingAttendanceFragmentMembersInjector =
        SettingAttendanceFragment_MembersInjector.create(
            shareDataLocalProvider, faceViewModelProvider);
    // The face registration and face password screens take the same two view-model providers and
    // no shared data.
    this.faceRegisterFragmentMembersInjector =
        FaceRegisterFragment_MembersInjector.create(faceViewModelProvider, homeViewModelProvider);
    this.facePwdFragmentMembersInjector =
        FacePwdFragment_MembersInjector.create(faceViewModelProvider, homeViewModelProvider);
    this.aboutUsFragmentMembersInjector =
        AboutUsFragment_MembersInjector.create(homeViewModelProvider, shareDataLocalProvider);
  }

  /**
   * Each overload hands the instance to its prebuilt injector. A new screen needs an inject method
   * on the interface, an injector field here and its creation in initialize, in dependency order.
   */
  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(HomeFragment fragment) {
    homeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RecordFragment fragment) {
    recordFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(LoginFragment fragment) {
    loginFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SettingFragment fragment) {
    settingFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(InfoFragment fragment) {
    infoFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UpdatePwdFragment fragment) {
    updatePwdFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FaceFragment fragment) {
    faceFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SettingAttendanceFragment fragment) {
    settingAttendanceFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FaceRegisterFragment fragment) {
    faceRegisterFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FacePwdFragment fragment) {
    facePwdFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AboutUsFragment fragment) {
    aboutUsFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Collects the single required dependency before the component can be built.
   */
  public static final class Builder {
    private ConsumeAppComponent consumeAppComponent;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException, naming the missing type, when the setter was never
     * called; otherwise every adapter provider would hold null.
     */
    public ConsumeActivityComponent build() {
      if (consumeAppComponent == null) {
        throw new IllegalStateException(
            ConsumeAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConsumeActivityComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is a no-op.
     */
    @Deprecated
    public Builder baseViewModule(BaseViewModule baseViewModule) {
      // A null argument still throws NullPointerException, even though the value is then
      // discarded.
      Preconditions.checkNotNull(baseViewModule);
      return this;
    }

    public Builder consumeAppComponent(ConsumeAppComponent consumeAppComponent) {
      // Rejects null here, so the check in build only has to catch the unset case; calling this
      // twice keeps the last component.
      this.consumeAppComponent = Preconditions.checkNotNull(consumeAppComponent);
      return this;
    }
  }

  /**
   * Adapts one ConsumeAppComponent provision method to Provider so that factories and injectors
   * can take it; the six classes after it follow the same pattern for other types.
   */
  private static class CameraServiceProvider implements Provider<CameraService> {
    private final ConsumeAppComponent consumeAppComponent;

    CameraServiceProvider(ConsumeAppComponent consumeAppComponent) {
      this.consumeAppComponent = consumeAppComponent;
    }

    /**
     * Asks the app component on every get(), so whether callers share an instance is decided
     * there, not here. A null return becomes a NullPointerException with the message shown.
     */
    @Override
    public CameraService get() {
      return Preconditions.checkNotNull(
          consumeAppComponent.cameraService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class HomeRepositoryProvider implements Provider<HomeRepository> {
    private final ConsumeAppComponent consumeAppComponent;

    HomeRepositoryProvider(ConsumeAppComponent consumeAppComponent) {
      this.consumeAppComponent = consumeAppComponent;
    }

    @Override
    public HomeRepository get() {
      return Preconditions.checkNotNull(
          consumeAppComponent.homeRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The scanner adapter, like the camera and home repository adapters, is passed only to the home
   * view-model factory.
   */
  private static class WangScanServiceProvider implements Provider<WangScanService> {
    private final ConsumeAppComponent consumeAppComponent;

    WangScanServiceProvider(ConsumeAppComponent consumeAppComponent) {
      this.consumeAppComponent = consumeAppComponent;
    }

    @Override
    public WangScanService get() {
      return Preconditions.checkNotNull(
          consumeAppComponent.wangscanService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The most widely used adapter: the home view-model factory, the activity and nine of the eleven
   * fragment injectors all take it.
   */
  private static class ShareDataLocalProvider implements Provider<ShareDataLocal> {
    private final ConsumeAppComponent consumeAppComponent;

    ShareDataLocalProvider(ConsumeAppComponent consumeAppComponent) {
      this.consumeAppComponent = consumeAppComponent;
    }

    @Override
    public ShareDataLocal get() {
      return Preconditions.checkNotNull(
          consumeAppComponent.shareDataLocal(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The face repository reaches screens only through the face view-model factory, never directly.
   */
  private static class FaceRepositoryProvider implements Provider<FaceRepository> {
    private final ConsumeAppComponent consumeAppComponent;

    FaceRepositoryProvider(ConsumeAppComponent consumeAppComponent) {
      this.consumeAppComponent = consumeAppComponent;
    }

    @Override
    public FaceRepository get() {
      return Preconditions.checkNotNull(
          consumeAppComponent.faceRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Speech and shared data are the two adapters handed straight to screen injectors; this one goes
   * only to the home fragment.
   */
  private static class SpeechServiceProvider implements Provider<SpeechService> {
    private final ConsumeAppComponent consumeAppComponent;

    SpeechServiceProvider(ConsumeAppComponent consumeAppComponent) {
      this.consumeAppComponent = consumeAppComponent;
    }

    @Override
    public SpeechService get() {
      return Preconditions.checkNotNull(
          consumeAppComponent.speechService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Like the face repository, this one feeds only its view-model factory.
   */
  private static class LoginRepositoryProvider implements Provider<LoginRepository> {
    private final ConsumeAppComponent consumeAppComponent;

    LoginRepositoryProvider(ConsumeAppComponent consumeAppComponent) {
      this.consumeAppComponent = consumeAppComponent;
    }

    @Override
    public LoginRepository get() {
      return Preconditions.checkNotNull(
          consumeAppComponent.loginRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
