/*
 * Maps each ad view type to its integer code; 7 has no constant, and BANNER is 2 here while it is
 * 1 in AdFormat.
 */
package ir.talriza.androidsdk;

public enum ViewType {
    TEXT(1),
    BANNER (2),
    VIDEO_CLOSABLE(3),
    VIDEO_SKIPPABLE(4),
    VIDEO_REWARD(5),
    FULLSCREEN_BANNER(6),
    PUSH_NOTIFICATION(8);

    private final int value;

    ViewType(int value) {
        this.value = value;
    }

    /**
     * Linear lookup by code that returns null when no constant matches, e.g. 7 or 9.
     */
    public static ViewType fromValue(int type) {
        for (ViewType viewType: ViewType.values()) {
            if (viewType.value == type) {
                return viewType;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
