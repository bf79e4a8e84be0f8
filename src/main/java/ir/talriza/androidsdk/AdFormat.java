/*
 * Maps each ad format to the integer code it carries; the codes run 1 to 6 and then 8, so 7 has no
 * format.
 */
package ir.talriza.androidsdk;

public enum AdFormat {
    BANNER(1),
    VIDEO(2),
    VIDEO_CLOSABLE(3),
    VIDEO_FULL(4),
    FULLSCREEN_BANNER(5),
    FULLSCREEN_BANNER_VIDEO(6),
    PUSH_NOTIFICATION(8);
    private final int value;

    AdFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Scans all constants in order and returns null for a code no constant holds, e.g. 7 or 0.
     */
    public static AdFormat fromValue(int value) {
        for (AdFormat act : AdFormat.values()) {
            if (act.getValue() == value) return act;
        }

        return null;
    }
}
