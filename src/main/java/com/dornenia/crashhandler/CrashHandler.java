package com.dornenia.crashhandler;

import android.content.Context;
import android.util.Log;

import com.dornenia.framework.support.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Records an uncaught exception to the log and to files/crash.log, then hands it on to the handler
 * that was installed before, so the process still ends the usual way.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    public static void init(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashHandler(context.getApplicationContext(), Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        String trace = Log.getStackTraceString(e);
        LogUtil.error(trace);
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "crash.log"), true)) {
            writer.write(System.currentTimeMillis() + " " + thread.getName() + "\n" + trace + "\n");
        } catch (IOException ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
