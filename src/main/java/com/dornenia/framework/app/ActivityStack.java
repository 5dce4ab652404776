/*
 * Keeps a process-wide, ordered list of live QSTBaseActivity objects, plus static device,
 * app-version, channel and extras values that other code reads and writes. push appends and remove
 * deletes under a lock on the list, so index 0 is the earliest pushed activity still held and the
 * last index is the newest. getFirstActivity and getTopActivity read those two ends and return
 * null when the list is empty. finishAll and finishTop call finish on held activities but never
 * take them off the list; only remove does that.
 */
package com.dornenia.framework.app;

import android.content.Context;

import com.dornenia.framework.common.QSTBaseActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
  public static String deviceId;
  public static String osVersion;
  public static String deviceModel;
  public static String appVersionName;
  public static int appVersionCode;
  private static Context appContext = null;
  /**
   * Guarded by synchronizing on the list itself in push, remove and finishAll.
   */
  private final static List<QSTBaseActivity> activities = new LinkedList<QSTBaseActivity>();

  public static String channel = "unknown";

  public static void setAppContext(Context context) {
    appContext = context;
  }

  public static Context getAppContext() {
    return appContext;
  }

  public static QSTBaseActivity getFirstActivity() {
    if (activities.size() > 0) {
      return activities.get(0);
    }
    return null;
  }

  public static QSTBaseActivity getTopActivity() {
    int size = activities.size();
    if (size > 0) {
      return activities.get(size - 1);
    }
    return null;
  }

  public static void finishAll() {
    synchronized (activities) {
      // Loops over a copy, so a remove made on the real list while finish runs cannot disturb the
      // iteration.
      List<QSTBaseActivity> tempList = new LinkedList<>(activities);
      Iterator<QSTBaseActivity> iterator = tempList.iterator();
      while (iterator.hasNext()) {
        QSTBaseActivity activity = iterator.next();
        activity.finish();
      }
    }
  }

  public static void finishTop() {
    int size = activities.size();
    if (size > 0) {
      QSTBaseActivity lastActivity = activities.get(size - 1);
      if (lastActivity != null)
        lastActivity.finish();
    }
  }

  public static List<QSTBaseActivity> getActivities() {
    return activities;
  }

  public static void push(QSTBaseActivity activity) {
    synchronized (activities) {
      activities.add(activity);
    }

  }

  public static void remove(QSTBaseActivity activity) {
    synchronized (activities) {
      activities.remove(activity);
    }

  }

  // 自定义参数
  public static HashMap<String, Object> extras = new HashMap<>();

}
