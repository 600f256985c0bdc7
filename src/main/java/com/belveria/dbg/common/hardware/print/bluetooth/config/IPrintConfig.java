package com.belveria.dbg.common.hardware.print.bluetooth.config;

/**
 * 打印机参数
 */
abstract public class IPrintConfig {

    /**
     * 结尾
     */
    public abstract int getEndFeedDefaultValue();

    /**
     * 行间距
     */
    public abstract int getLineSpaceDefaultValue();
}
