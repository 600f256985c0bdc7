/*
 * Declares a custom Dagger scope annotation whose retention lasts into runtime.
 */
package com.belveria.dbg.common.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope //表示单例的
@Retention(RetentionPolicy.RUNTIME) //应用程序运行时有效
public @interface AppScope {
}
