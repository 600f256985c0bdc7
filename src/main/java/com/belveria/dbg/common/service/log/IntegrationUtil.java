/*
 * Writes tagged log lines to both the Android log and a text file on external storage, and deletes
 * old log files and images. logPOS adds the numeric tag to the prefix, logLocal stamps the line
 * with local date-time and epoch milliseconds, and the synchronized log appends it to log.txt,
 * creating the folders first and then calling createNewFile to check the size limit. clearDir and
 * clearFacePic delete files by age and report each result through logPOS, so deletions are written
 * to the same log file.
 */
package com.belveria.dbg.common.service.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

import org.threeten.bp.LocalDateTime;

/**
 * sdk集成日志打印工具
 */

public class IntegrationUtil {

    /**
     * Prefix for every logPOS tag; tag 801 gives "ConAssistant.801".
     */
    private static String TAG = "ConAssistant.";


    public static void logi(String parent, String msg) {
        Log.i(parent, msg);
    }

    public static void loge(String parent, String msg) {
        Log.e(parent, msg);
    }

    private static final Charset UTF8 = Charset.forName("UTF8");

    private static final String PIC_DIR = Environment.getExternalStorageDirectory() + "/face/";
    private static final String DIR = Environment.getExternalStorageDirectory() + "/face/ass_log/";
    private static final String path = Environment.getExternalStorageDirectory() + "/face/ass_log/log.txt";


    /**
     * 1,048,576 bytes; once log.txt reaches this size it is renamed to a timestamped file in DIR.
     */
    private static final long MAX_SIZE = 1024 * 1024;//1M
    /**
     * 604,800,000 ms, which still fits in int before it is widened to long.
     */
    private static final long MAX_TIME = 1000 * 60 * 60 * 24 * 7;//7天


    /**
     * 日志打印
     */
    public static void logPOS(int tag, String msg) {
        if (msg == null) {
            return;
        }
        Log.d(TAG + tag, msg);
        logLocal(TAG + tag, msg);

    }

    private static void logLocal(String tag, String msg) {
        StringBuffer buf = new StringBuffer();
        // The line format is "<date-time>,<millis> <tag>,<msg>" followed by a newline.
        buf.append(LocalDateTime.now().toString());
        buf.append(",");
        buf.append(System.currentTimeMillis());
        buf.append(" ");
        buf.append(tag);
        buf.append(",");
        buf.append(msg);
        buf.append("\n");
        log(buf.toString());
    }

    /**
     * 日志保存
     */
    private static synchronized void log(String msg) {
        if (msg == null) {
            return;
        }
        try {
            // 加上true可以在已存在的文件末尾续写，false则覆盖内容
            try {
                // mkdir creates one level at a time, so PIC_DIR is made before DIR because ass_log
                // sits inside face; synchronized keeps appends and size checks from interleaving
                // across threads.
                File file = new File(path);
                if (!file.exists()) {
                    File dir = new File(PIC_DIR);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    File dir2 = new File(DIR);
                    if (!dir2.exists()) {
                        if (dir2.mkdir()) {
                            file.createNewFile();
                        }
                    }
                }

                // Append mode writes at the end and creates the file if it is absent, so the write
                // still goes ahead when DIR already existed and createNewFile above was skipped.
                try (FileOutputStream fos = new FileOutputStream(file, true)) {
                    fos.write(msg.getBytes(UTF8));
                }
                // The size is checked after the write, so the file that crosses the limit still
                // holds the line just written.
                createNewFile(file);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } finally {
        }
    }

    /**
     * 日志分割
     */

    public static synchronized void createNewFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        try {
            // Rotation happens only at or above MAX_SIZE; the next log call then opens a new
            // log.txt through FileOutputStream.
            if (file.length() >= MAX_SIZE) {
                String newPath = DIR + "Log" + System.currentTimeMillis() + ".txt";
                boolean rs = file.renameTo(new File(newPath));
                Log.d(TAG, "renameto : " + newPath + "__result : " + rs);
                if (rs) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Numeric tags for logPOS; each value becomes the suffix after TAG.
     */
    public static int tag_010 = 10;

    public static int tag_020 = 20;


    public static int tag_600 = 600;

    public static int tag_601 = 601;

    public static int tag_701 = 701;


    public static int tag_801 = 801;
    public static int tag_802 = 802;
    public static int tag_803 = 803;

    public static int tag_804 = 804;

    public static int tag_805 = 805;

    public static int tag_806 = 806;

    public static int tag_807 = 807;

    public static int tag_808 = 808;

    public static int tag_809 = 809;

    public static int tag_810 = 810;

    public static int tag_811 = 811;

    public static int tag_812 = 812;

    public static int tag_813 = 813;

    public static int tag_814 = 814;

    public static int tag_815 = 815;

    public static int tag_816 = 816;

    public static int tag_817 = 817;

    public static int tag_820 = 820;

    public static int tag_821 = 821;

    public static int tag_822 = 822;

    public static int tag_860 = 860; //日志删除

    public static int tag_861 = 861;

    public static int tag_862 = 862;

    public static int tag_866 = 866;

    /**
     * 清理本地日志
     */
    public static void clearDir() {
        // Only direct entries of DIR are checked, which includes rotated files and the current
        // log.txt; if listFiles returns null, the method returns.
        File dir = new File(DIR);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.exists()) {
                long lastModified = file.lastModified();
                long current = System.currentTimeMillis();
                // A file is deleted once it is older than MAX_TIME; each deletion is logged, which
                // appends to log.txt and can recreate it.
                if (current - lastModified > MAX_TIME) {
                    boolean result = file.delete();
                    String msg = String.format("delete log : fileName %s ,lastModified:%d,current time: %d , result : %s ", file.getName(), lastModified, current, result + "");
                    logPOS(tag_860, msg);
                }
            }
        }
    }

    /**
     * 86,400,000 ms, one day.
     */
    private static final long MAX_PIC_TIME = 1000 * 60 * 60 * 24 * 1;//1天

    /**
     * 清理本地图片
     */
    public static void clearFacePic() {
        // The scan runs on a new thread, so the method returns before any file is deleted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(PIC_DIR);
                File[] files = dir.listFiles();
                if (files == null) {
                    return;
                }

                int delNum = 0;

                for (File file : files) {
                    // isFile skips subdirectories, so the ass_log folder inside PIC_DIR is kept.
                    if (file.exists() && file.isFile()) {
                        long lastModified = file.lastModified();
                        long current = System.currentTimeMillis();
                        if (current - lastModified > MAX_PIC_TIME) {
                            file.delete();
                            delNum++;
                        }
                    }
                }
                // The count is logged even when it is zero.
                String msg = String.format("delete pic  :  %d 张", delNum);
                logPOS(tag_860, msg);
            }
        }).start();

    }
}
