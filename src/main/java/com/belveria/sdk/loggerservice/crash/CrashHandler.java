/*
 * Installs itself as the process-wide uncaught exception handler. For each crash it writes the
 * stack traces to a timestamped file under the app's files/logs directory and then ends the
 * process. On a later init, a background thread reads each saved .log file there, forwards its
 * text to Logger under the tag "Crash" and deletes it, so saved crashes are reported after a
 * restart. init must run first, since it sets the log directory that both paths use. A static
 * helper also captures live logcat output.
 */
package com.belveria.sdk.loggerservice.crash;

import android.content.Context;

import com.belveria.sdk.loggerservice.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("ALL")
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final static String ACTION_RESTART = "cn.ixritec.cface.host.restart";
    /**
     * Shared by every crash. It has one-second resolution, so two crashes within the same second
     * get the same file name and the later write replaces the earlier file.
     */
    private final static SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Created eagerly at class load. as() returns this one instance, and only init installs it as
     * a handler.
     */
    private volatile static CrashHandler instance = new CrashHandler();
    /**
     * The handler that was installed before init. It is kept so it can still be called for a null
     * throwable.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private File saveCrashLogDir;

    private String TAG = CrashHandler.class.getSimpleName();

    private CrashHandler() {

    }

    public static CrashHandler as() {
        return instance;
    }

    /**
     * The directory is set before the handler is installed, because a crash right after
     * installation would otherwise reach saveErrInfo with a null directory. The previous handler
     * is captured before it is replaced.
     */
    public void init(Context ctx) {
        saveCrashLogDir = new File(ctx.getFilesDir(), "logs");
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Scanning for old crash logs runs on its own thread so that file reading does not delay
        // the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                findLastCrashLog();
            }
        }).start();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // handleException ends in System.exit for any non-null throwable, so the previous handler
        // runs only when e is null.
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    private boolean handleException(Throwable e) {
        if (e == null) {
            return false;
        }
        String crashStr = getCrashLog(e);

        saveErrInfo(crashStr);
        e.printStackTrace();
        // System.exit does not return normally, so the true below never actually reaches
        // uncaughtException.
        System.exit(1);
        return true;
    }

    private String getCrashLog(Throwable e) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            // The top-level trace already prints its "Caused by" chain. This loop then appends
            // each cause again as its own full trace, from outermost to innermost.
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            pw.close();
            return sw.toString();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Null is returned only if writing the trace itself threw.
        return null;
    }

    private void saveErrInfo(String crashStr) {
        // mkdir creates only the last directory level and relies on the files directory already
        // existing. The second exists check skips saving when creation failed.
        if (!saveCrashLogDir.exists()) {
            saveCrashLogDir.mkdir();
        }
        if (saveCrashLogDir.exists()) {
            String fileName = "crash_" + SIMPLE_DATE_FORMAT.format(new Date()) + ".log";
            File f = new File(saveCrashLogDir, fileName);
            FileOutputStream fos = null;
            try {
                f.createNewFile();
                fos = new FileOutputStream(f);
                // The stream creates or truncates the file, and the text is encoded with the
                // platform default charset.
                fos.write(crashStr.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 获取系统日志
    public static String getLogcatInfo() {
        // Collects logcat output at every priority for about 30 seconds, blocking the caller the
        // whole time. readLine can block past the deadline when no output arrives. Returns null on
        // failure. The logcat process is destroyed and its reader closed when it ends.
        Process process = null;
        BufferedReader reader = null;
        try {
            StringBuffer log = new StringBuffer();
            List<String> logcatCmd = new ArrayList<String>();
            logcatCmd.add("logcat");
            logcatCmd.add("*:V");
            process = Runtime.getRuntime().exec(logcatCmd.toArray(new String[logcatCmd.size()]));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // read logcat output for 30 seconds
            long endTime = System.currentTimeMillis() + 30000L;
            while (System.currentTimeMillis() < endTime) {
                String str = reader.readLine();
                if (str != null) {
                    log.append(str);
                    log.append("\n");
                }
                // Pauses 1 ms between reads. After logcat output ends, readLine returns null at
                // once, so the loop keeps spinning until the deadline passes.
                Thread.sleep(1);
            }
            return log.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private void findLastCrashLog() {
        if (!saveCrashLogDir.exists()) {
            return;
        }
        File[] crashLogs = saveCrashLogDir.listFiles();
        for (File logFile : crashLogs) {
            // Only .log files are processed; other entries in the directory are left in place.
            if (logFile.getName().endsWith(".log")) {
                StringBuilder msg = new StringBuilder();
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(logFile));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        msg.append(line).append("\n");
                    }
                    Logger.log("Crash", msg.toString());
                    // A file is deleted only after it was fully read and logged. If reading
                    // throws, the file stays and is picked up again on the next init.
                    logFile.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
