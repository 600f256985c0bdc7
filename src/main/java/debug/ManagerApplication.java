/*
 * An Android Application subclass that sets up dependency injection for this module.
 * initComponentDi logs a message and hands componentDelegate to ManagerAppKit. That delegate
 * builds a DaggerConsumeAppComponent on top of the component held by BaseModuleKit.
 */
package debug;

import android.util.Log;

import com.belveria.dbg.common.BaseApplication;
import com.belveria.dbg.common.di.AppComponent;
import com.belveria.dbg.common.modulekit.AppModuleComponentDelegate;
import com.belveria.dbg.common.modulekit.BaseModuleKit;
import com.belveria.dbg.common.modulekit.ManagerAppKit;
import com.belveria.school.record.di.DaggerConsumeAppComponent;

public class ManagerApplication extends BaseApplication {


    /**
     * The component is built only when initAppComponent is called, and it reads BaseModuleKit's
     * component at that moment, not when the field is created.
     */
    private AppModuleComponentDelegate componentDelegate = new AppModuleComponentDelegate() {
        @Override
        public AppComponent initAppComponent() {
            return DaggerConsumeAppComponent
                    .builder()
                    .baseAppComponent(BaseModuleKit.getInstance().getComponent())
                    .build();
        }
    };

    @Override
    public void onCreate() {


        super.onCreate();

    }

    @Override
    public void initComponentDi() {
        Log.d("ManagerApp", "initComponentDi");
        ManagerAppKit.getInstance().init(componentDelegate);



    }

    @Override
    public void registerRouter() {
    }
}
