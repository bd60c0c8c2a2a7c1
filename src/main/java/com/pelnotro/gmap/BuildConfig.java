/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.pelnotro.gmap;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelnotro.gmap";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // Field from build type: release
  public static final String SWIFTLY_SDK_APP_NAME = "gmap";
}
