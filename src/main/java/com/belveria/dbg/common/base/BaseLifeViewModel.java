package com.belveria.dbg.common.base;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.ViewModel;

/**
 * 基类ViewModel; as a LifecycleObserver it can be added to the lifecycle of its screen.
 */
public class BaseLifeViewModel extends ViewModel implements LifecycleObserver {
}
