/*
 * Supplies the app-wide network service, the Room database and its DAOs, and pulls in the
 * repository and view-model modules so that one component sees all of them. Each binding here
 * carries the app scope, so both DAOs are taken from the single database object that the scope
 * keeps for the component.
 */
package com.belveria.school.record.di;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.belveria.dbg.common.di.AppScope;
import com.belveria.dbg.common.repository.RestApi;
import com.belveria.school.login.http.LoginInterceptor;
import com.belveria.school.record.repository.ConsumeApi;
import com.belveria.school.record.repository.db.AppDatabase;
import com.belveria.school.record.repository.db.DatabaseMigrates;
import com.belveria.school.record.repository.db.dao.RecordDao;
import com.belveria.school.record.repository.db.dao.StudentDao;

import dagger.Module;
import dagger.Provides;

@Module(includes = {RepositoryModule.class, ViewModelModule.class})
public class ConsumeAppModule {

    @AppScope
    @Provides
    ConsumeApi provideApi(RestApi api){
        return api.retrofitNetWithInterceptor("https://school-attendance.example/api/acc-campus-attendance/",
                new LoginInterceptor(true))
                .create(ConsumeApi.class);
    }

    //Local DB
    @AppScope @Provides
    AppDatabase provideDb(Application app) {
        // The migrations form a chain: a store at version 1 opened at version 4 runs the three
        // steps in turn. A schema change needs another step registered here, or Room fails on open
        // when it finds no path.
        return Room.databaseBuilder(app, AppDatabase.class,"stu.db")
                .addMigrations(DatabaseMigrates.MIGRATION_1_2)
                .addMigrations(DatabaseMigrates.MIGRATION_2_3)
                .addMigrations(DatabaseMigrates.MIGRATION_3_4)
                .build();
    }

    @AppScope @Provides
    StudentDao providStudentDao(AppDatabase db) {
        return db.studentDao();
    }

    @AppScope @Provides
    RecordDao providRecordDao(AppDatabase db) {
        return db.recordDao();
    }

}
