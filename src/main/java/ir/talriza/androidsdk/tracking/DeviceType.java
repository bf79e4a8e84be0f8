/*
 * Device categories, each tied to a one-letter code, with a map from code to constant.
 */
package ir.talriza.androidsdk.tracking;

import java.util.HashMap;
import java.util.Map;

public enum DeviceType {
    PHONE("P"),
    TABLET("T"),
    BROWSER("B");

    private static Map<String, DeviceType> codes = new HashMap<String, DeviceType>();

    static {
        for (DeviceType deviceType : DeviceType.values()) {
            codes.put(deviceType.getCode(), deviceType);
        }
    }

    private String code;

    DeviceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
