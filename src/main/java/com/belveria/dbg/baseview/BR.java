/*
 * Holds binding resource ids; the only one is the catch-all _all, equal to 0.
 */
package com.belveria.dbg.baseview;

public class BR {
  public static final int _all = 0;
}
