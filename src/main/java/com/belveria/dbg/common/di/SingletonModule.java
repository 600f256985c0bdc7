/*
 * Dagger module that supplies CommonBean as a Singleton, created with its no-arg constructor once
 * per component.
 */
package com.belveria.dbg.common.di;

import com.belveria.dbg.common.CommonBean;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class SingletonModule {

  @Provides
  @Singleton
  CommonBean provideCommonBean(){
        return  new CommonBean();
    }

}
