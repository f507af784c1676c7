package garlatix.line;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "garlatix.line";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.1.0";
  public static final int VERSION_CODE = 310;
}
