package com.GARVOVEL;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.GARVOVEL.pmgcrm_CRM";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "demonewproject";
  public static final int VERSION_CODE = 154;
  public static final String VERSION_NAME = "1.0.3";
}
