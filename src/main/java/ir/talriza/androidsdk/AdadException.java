/*
 * Unchecked exception type for SDK errors; each constructor passes its arguments unchanged to the
 * matching RuntimeException constructor.
 */
package ir.talriza.androidsdk;

/**
 * Custom runtime exception of the SDK.
 */
public class AdadException extends RuntimeException {

    public AdadException() {
        super();
    }

    public AdadException(String message) {
        super(message);
    }

    public AdadException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The two flags decide, as in Throwable, whether suppression is recorded and the stack trace
     * is filled in.
     */
    public AdadException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public AdadException(Throwable cause) {
        super(cause);
    }

}
