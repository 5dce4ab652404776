/*
 * Handler base that holds its owner only through a weak reference and passes each message to
 * handleOwnerMessage together with that owner. Once the owner has been garbage-collected, messages
 * are dropped without any call.
 */
package com.dornenia.framework.app;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 使用WeakReference，避免持有Activity，防止Handler在Activity关闭后持续处理消息。
 */
public abstract class WeakHandler<T> extends Handler {
  private WeakReference<T> ownerRef;

  public WeakHandler(T owner) {
    ownerRef = new WeakReference<T>(owner);
  }

  @Override
  public void handleMessage(Message msg) {
    T owner = ownerRef.get();
    if (owner == null) {
      return;
    }

    handleOwnerMessage(owner, msg);
  }

  protected abstract void handleOwnerMessage(T owner, Message msg);
}
