package ir.talriza.androidsdk.location;

/**
 * Chooses how resolveLocation reports coordinates.
 */
public enum LocationPrecision {
    NORMAL, // The precise location is used.
    TRUNCATED, // The location is rounded to a given number of decimal places.
    DISABLED, // No location is collected.
}
