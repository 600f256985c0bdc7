package com.belveria.school.login;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.belveria.school.login";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "V1.0.0.2113230517";
  // Fields from default config.
  public static final String KEY_APP_BASE_URL = "https://school-portal.example/api/";
  public static final int KEY_APP_SERVER_CONFIG = 3;
  public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmnNbhtW85I8qqSK/4d/NOl3wfUtJc3pCO4shvzbT+v2JqUG26OJnWFMrxhKwOjjAaoHETLSKimzfRB8yE5sgmwb+ZyEsBtXA4WK3BH856Gqp3WPONeWQqeji3bd23/Vlu2kNlrOThjIvgMDYzCojX/oy/mTLnBGn/PazW0i1eXvyeMEYw+hhaMqmljKpi1zKnbdbs7nftf2JMUSjUP3JqTvgYIDCfWMrTb7X8lpmM5H1DKcVtjSQ2mbDVRUnjHq41sNQjmSHh4+DdFdXxbJquoLpZlMJqOfE/Ct74HXcJDnyn9KzcGVObgDdskin0eKvxz4PZX+edDxdXNdfruMnJQIDAQAB";
}
