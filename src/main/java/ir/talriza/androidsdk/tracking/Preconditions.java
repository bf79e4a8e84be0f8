/*
 * Checks caller state for the SDK: a reference must not be null, and some calls must run on the
 * main thread. Every public method passes terminate as true, so a failed check throws rather than
 * returning false. formatMessage builds the text for both checks from a template and arguments.
 */
package ir.talriza.androidsdk.tracking;

import android.os.Looper;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.AdadException;

import java.util.IllegalFormatException;

public final class Preconditions {

    /*
     * Formats the message for failed preconditions
     */
    private static String formatMessage(String template, Object... args) {

        // A null template becomes the text "null"; a bad format leaves the template unformatted
        // instead of throwing.
        String format = String.valueOf(template);

        try {
            format = String.format(format, args);
        } catch (IllegalFormatException e) {
            // Only logs, so a bad message template never replaces the failure being reported with
            // a format error.
            Logger.debug("NOVA_SDK", "Orbit preconditions had a format exception: "
                    + e.getMessage());
        }

        return format;
    }

    /**
     * Checks if object is null or not
     *
     * @param reference of type Object
     */
    public static void checkNotNull(final Object reference) {
        checkCondition(reference, true, "Object can not be null.", "");
    }

    /**
     * Checks if object is null or not
     *
     * @param reference of type Object
     * @param message message of the exception thrown when reference is null
     */
    public static void checkNotNullWithMessage(final Object reference, final String message) {
        // The caller's message becomes the format template, with one empty string as its argument.
        // For example, a message of "id %s" throws NullPointerException with the text "id ".
        checkCondition(reference, true, message, "");
    }

    /**
     * Checks if caller is on the main thread or not
     *
     * @param message message logged when not on the main thread
     */
    public static void ensureMainThread(String message) {
        // Compares the main Looper with the calling thread's Looper. A background thread that has
        // no Looper gets null from myLooper, so it fails the check as well.
        checkMainThread(true, message, "");
    }

    /*
     * Checks of input value is null
     */
    private static boolean checkCondition(final Object reference, boolean terminate, String message, Object... args) {

        // With terminate set, null throws NullPointerException with the formatted message;
        // otherwise it only logs and returns false.
        if (reference == null) {
            message = formatMessage(message, args);
            if (terminate) {
                throw new NullPointerException(message);
            } else {
                Logger.debug("NOVA_SDK", message);
            }
            // Reached only when terminate is false, since the true case has already thrown.
            return false;
        }
        return true;
    }

    /*
     * Checks if called on the main thread; throws if not and terminate is set, otherwise logs
     */
    private static boolean checkMainThread(final boolean terminate, final String message,
                                           final Object... args) {


        // Not on the main thread
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {

            String formattedMessage = formatMessage(message, args);

            // Throwing exception
            if (terminate) {
                // The message is only logged in the non-terminating path; the thrown exception
                // always carries this fixed code.
                throw new AdadException("NovaError.MUST_BE_CALLED_ON_UI_THREAD");
            } else {
                // Logging error
                Logger.error("NOVA_SDK", formattedMessage);
            }
            return false;
        }
        return true;
    }
}
