package com.ixletra.scan4710;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ixletra.scan4710";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mtk_t40_t50";
  public static final int VERSION_CODE = 171;
  public static final String VERSION_NAME = "1.7.1";
  public static final String MODULE_NAME = "mtk_t40_t50";
  public static final String SOUND_TYPE = "music";
  public static final boolean  NEW_MUTEX = true;
  public static final long     BUILD_TIME = 1676970224103L;
}
