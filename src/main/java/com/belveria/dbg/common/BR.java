/*
 * Declares a single int constant, _all, set to 0.
 */
package com.belveria.dbg.common;

public class BR {
    public static final int _all = 0;
}
