/*
 * Declares how the three repositories are built from the API, executors, DAOs and local data
 * store. Each method is marked @AppScope, and the component wraps its factory in DoubleCheck, so
 * each repository is built once per component.
 */
package com.belveria.school.record.di;

import com.belveria.dbg.common.di.AppScope;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.dbg.common.util.AppExecutors;
import com.belveria.school.record.repository.ConsumeApi;
import com.belveria.school.record.repository.FaceRepository;
import com.belveria.school.record.repository.HomeRepository;
import com.belveria.school.record.repository.LoginRepository;
import com.belveria.school.record.repository.db.dao.RecordDao;
import com.belveria.school.record.repository.db.dao.StudentDao;

import dagger.Module;
import dagger.Provides;

@Module
public class RepositoryModule {

    /**
     * Needs all five inputs and passes them to the constructor in the same order.
     */
    @AppScope
    @Provides
    HomeRepository provideHomeRepository(ConsumeApi managerApi, AppExecutors appExecutors, StudentDao studentDao, RecordDao recordDao, ShareDataLocal shareDataLocal){
        return new HomeRepository(managerApi, appExecutors, studentDao, recordDao, shareDataLocal);
    }

    @AppScope
    @Provides
    LoginRepository provideLoginRepository(ConsumeApi managerApi){
        // Takes only the API client, with no executors or DAOs.
        return new LoginRepository(managerApi);
    }

    @AppScope
    @Provides
    FaceRepository provideFaceRepository(ConsumeApi managerApi, AppExecutors appExecutors, StudentDao studentDao){
        return new FaceRepository(managerApi, appExecutors, studentDao);
    }


}
