package com.belveria.dbg.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belveria.dbg.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  // 1 is the debug service configuration; release builds use 0.
  public static final int KEY_SERVICE_CONFIG = 0;
}
