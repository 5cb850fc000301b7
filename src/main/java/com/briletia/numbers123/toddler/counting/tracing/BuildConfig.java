package com.briletia.numbers123.toddler.counting.tracing;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.briletia.numbers123.toddler.counting.tracing";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 407;
  public static final String VERSION_NAME = "2.2.9";
}
