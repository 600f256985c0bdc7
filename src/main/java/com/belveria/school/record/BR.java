/*
 * Declares one binding property id, _all, with value 0, which convertBrIdToString names.
 */
package com.belveria.school.record;

public class BR {
  public static final int _all = 0;
}
