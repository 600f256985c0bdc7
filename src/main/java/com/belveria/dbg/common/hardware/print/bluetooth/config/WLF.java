/*
 * Supplies fixed print defaults for this printer: end feed 2 and line spacing 47, as RG_MTP58B
 * does.
 */
package com.belveria.dbg.common.hardware.print.bluetooth.config;

/**
 * 蓝牙打印机
 */
public class WLF extends IPrintConfig {

    @Override
    public int getEndFeedDefaultValue() {
        return 2;
    }

    @Override
    public int getLineSpaceDefaultValue() {
        return 47;
    }
}
