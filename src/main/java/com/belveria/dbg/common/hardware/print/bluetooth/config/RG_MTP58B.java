/*
 * Supplies fixed print defaults for this printer model: end feed 2 and line spacing 47.
 */
package com.belveria.dbg.common.hardware.print.bluetooth.config;

public class RG_MTP58B extends IPrintConfig {
    @Override
    public int getEndFeedDefaultValue() {
        return 2;
    }

    @Override
    public int getLineSpaceDefaultValue() {
        return 47;
    }
}
