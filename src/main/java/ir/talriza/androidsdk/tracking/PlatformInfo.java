package ir.talriza.androidsdk.tracking;

/**
 * Fixed platform and version strings; DeviceInfo.getPlatform returns the same platform literal.
 */
public class PlatformInfo {

    /**
     * @return String value for OS platform
     */
    public static String getPlatform() {
        return "android";
    }

    /**
     * @return the SDK version
     */
    public static String getSdkVersion() {
        return "5.0.0release";
    }

}
