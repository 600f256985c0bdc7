/*
 * Forwards each Message's what and obj to an IHandler held weakly, so queued messages never keep
 * that target alive.
 */
package com.belveria.dbg.common.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 防止Handler导致的内存泄漏.
 * */
public class WeakReferenceHandler<T extends WeakReferenceHandler.IHandler> extends Handler {

  private WeakReference<T> reference;

  public WeakReferenceHandler(T iHandler) {
    reference = new WeakReference<>(iHandler);
  }

  @Override
  public void handleMessage(Message msg) {
    // Once the target is collected, messages are silently dropped.
    T target = reference.get();
    if (target == null) {
      return;
    }

    target.handlerMsg(msg.what, msg.obj);
  }

  public interface IHandler {
    void handlerMsg(int what, Object obj);
  }
}
