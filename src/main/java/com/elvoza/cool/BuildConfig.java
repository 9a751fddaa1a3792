package com.elvoza.cool;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.idle.beauty.training.camp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0.0";
  public static final String SDK_AGREEMENT_DOMAIN_NAME = "https://www.sdk-host.example/index/sdk/";
  public static final String SDK_DOMAIN_NAME = "www.sdk-host.example";
}
