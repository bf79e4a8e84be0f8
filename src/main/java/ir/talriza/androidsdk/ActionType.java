/*
 * Defines the action kinds, each with a fixed integer code; CLICK is 0.
 */
package ir.talriza.androidsdk;

public enum ActionType {
    CLICK(0);

    private final int value;

    ActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
