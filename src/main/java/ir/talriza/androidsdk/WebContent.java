/*
 * Empty marker type; AdWebView2 accepts an implementation in its constructor.
 */
package ir.talriza.androidsdk;

public interface WebContent {
}
