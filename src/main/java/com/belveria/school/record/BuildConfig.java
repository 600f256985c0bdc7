package com.belveria.school.record;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belveria.school.record";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2113230517;
  public static final String VERSION_NAME = "V2.6.10.1_2113230517";
  public static final String KEY_APP_BASE_URL = "https://app.example/api/acc-campus-attendance/";
}
