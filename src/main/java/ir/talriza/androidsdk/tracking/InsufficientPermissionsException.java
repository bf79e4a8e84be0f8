/*
 * Checked exception whose message is the name of the missing permission.
 */
package ir.talriza.androidsdk.tracking;

public class InsufficientPermissionsException extends Exception {

    public InsufficientPermissionsException(String detailMessage) {
        super(detailMessage);
    }

}
