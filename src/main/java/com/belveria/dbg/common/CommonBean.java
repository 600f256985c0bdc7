/*
 * Dagger-injectable class marked @Singleton whose getId returns the fixed string "common".
 */
package com.belveria.dbg.common;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Dagger2使用
 */
@Singleton // 单例
public class CommonBean {

    @Inject
    public CommonBean() {
    }

    public String getId() {
        return "common";
    }
}
