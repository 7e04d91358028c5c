package cn.raltedex.yi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.gelute.qb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baastoken";
  public static final int VERSION_CODE = 2019121701;
  public static final String VERSION_NAME = "1.0.0";
  // Fields from build type: release
  public static final boolean Enable_Bugly = false;
  public static final String SERVER_URL_SCHEMES = "http://";
  public static final String SERVER_URL_DOMAIN = "www.server.example";
  public static final String SERVER_URL_PATH = "/wap/biz_app.php";
  public static final String SERVER_URL_MAPI_URL = "http://www.server.example/mapi/index.php?";
  public static final String SERVER_URL_INIT_URL = "http://www.server.example/init";
  public static final String SHOP2WALLET = "";
}
