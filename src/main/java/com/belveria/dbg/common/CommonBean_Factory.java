/*
 * Dagger factory for CommonBean: create() returns one shared factory instance, while each get()
 * call builds a new CommonBean.
 */
package com.belveria.dbg.common;

import dagger.internal.Factory;

/**
 * Dagger2使用
 */
public final class CommonBean_Factory implements Factory<CommonBean> {
    private static final CommonBean_Factory INSTANCE = new CommonBean_Factory();

    @Override
    public CommonBean get() {
        return new CommonBean();
    }

    public static Factory<CommonBean> create() {
        return INSTANCE;
    }
}
