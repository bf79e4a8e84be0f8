/*
 * Memberless WebContent implementation, the default content of AdWebView2's builder.
 */
package ir.talriza.androidsdk;

public class EmptyWebContent implements WebContent {
}
