/*
 * One shared instance becomes the default handler in init, which must run before the first crash,
 * since uncaughtException writes into the dir set there and then forwards to the handler saved
 * there.
 */
package com.ixletra.scan4710.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes each uncaught exception's stack trace to crash/crash_<date>.log in the app's external
 * files folder, then hands it on to the handler that was set before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;
    private File dir;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        dir = new File(context.getExternalFilesDir(null), "crash");
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init keeps the earlier chain: reinstalling itself would save this handler as
        // previous and forward each crash back to itself without end.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        // The folder is made at crash time; mkdirs does nothing when it already exists.
        dir.mkdirs();
        FileUtils.writeFile(new File(dir, "crash_" + DataUtils.getCurrentDateStringTw() + ".log").getPath(),
                "thread: " + thread.getName() + "\n" + trace);
        // When no handler was set before init, the crash is only written to the log and nothing is
        // forwarded.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
