package com.almenia.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtedex.mobile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "officialEcalc";
  public static final int VERSION_CODE = 2013;
  public static final String VERSION_NAME = "2.0.1.3";
  public static final String FLAVOR_type = "ecalc";
  public static final String FLAVOR_versionCode = "official";
  public static final String CHANNEL = "main";
  public static final String AppUrl = "http://app.service.example/";
  public static final String DomainUrl = "http://domain.service.example/";
  public static final String[] sign_key =
      new String[] {
        "SIGN_KEY_PLACEHOLDER_1",
        "SIGN_KEY_PLACEHOLDER_2",
        "SIGN_KEY_PLACEHOLDER_3",
        "SIGN_KEY_PLACEHOLDER_4",
        "SIGN_KEY_PLACEHOLDER_5",
        "SIGN_KEY_PLACEHOLDER_6",
        "SIGN_KEY_PLACEHOLDER_7",
        "SIGN_KEY_PLACEHOLDER_8",
      };
}
