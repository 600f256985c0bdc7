package com.belveria.dbg.common.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Description :  随着   Fragment/Activity  的生命周期  注解配合component 使用
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerView {
}
