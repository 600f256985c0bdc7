/*
 * Groups int and long constants for scan states, countdown timers and their tick intervals, timer
 * type ids, and version-update states.
 */
package com.belveria.dbg.common.constant;

public class DeviceConstants {
    //初始状态
    public static final int  SCAN_INIT = 0;
    //扫描中
    public static final int  SCAN_START = 1;
    //扫描成功
    public static final int  SCAN_SUCCESS = 2;
    //扫描超时
    public static final int  SCAN_TIMEOUT = 3;
    //扫描取消
    public static final int  SCAN_CANCLE = 4;
    //未知失败
    public static final int SCAN_FAIL_UNKNOW = 5;
    //连接结果
    public  static final int SCAN_CONNECT = -1;
    //定时器10秒
    public static final long TIME_COUNTDOWN_OPEN = 10 * 1000;
    //定时器2秒
    public static final long TIME_COUNTDOWN_LOADING = 2 * 1000;
    //定时器20秒
    public static final long TIME_COUNTDOWN_SUCCESS = 20 * 1000;
    //定时器15秒
    public static final long TIME_COUNTDOWN_FAIL = 15 * 1000;

    //间隔时间
    public static final long INTERVAL_TIME_COUNTDOWN_LOADING = 100;
    /**
     * Intervals are in milliseconds: the 20000 ms success timer at 1000 ms gives 20 ticks, and the
     * 2000 ms loading timer at 100 ms also gives 20.
     */
    public static final long INTERVAL_TIME_COUNTDOWN_SUCCESS = 1000;
    public static final long INTERVAL_TIME_COUNTDOWN_FAIL = 1000;

    /**
     * Timer type ids, one for each countdown: loading, success and fail.
     */
    public static final int TYPE_TIMER_LOADING = 1;
    public static final int TYPE_TIMER_SUCCESS = 2;
    public static final int TYPE_TIMER_FAIL = 3;

    //当前版本
    public static final int STATUS_CHECK_VERSION = 1;
    //下载   安装
    public static final int STATUS_DOWNLOAD_VERSION = 2;
    //下载中 暂停
    public static final int STATUS_DOWNING_VERSION = 3;
    //暂停下载 下载
    public static final int STATUS_PAUSE_VERSION = 4;
    //安装
    public static final int STATUS_INSTALL_VERSION = 5;
}
