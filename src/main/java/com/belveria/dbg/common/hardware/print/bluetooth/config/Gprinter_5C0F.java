/*
 * Supplies fixed print defaults for this printer model: end feed 5 and line spacing 63.
 */
package com.belveria.dbg.common.hardware.print.bluetooth.config;

public class Gprinter_5C0F extends IPrintConfig {

    @Override
    public int getEndFeedDefaultValue() {
        return 5;
    }

    @Override
    public int getLineSpaceDefaultValue() {
        return 63;
    }
}
