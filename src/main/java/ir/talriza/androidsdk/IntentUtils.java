/*
 * Opens an ad's target through Android intents with an ordered fallback. openAction checks its
 * arguments, then tries the app model's URL in its own package, otherwise each market in order,
 * and, if nothing opened, the fallback URL in any app. A candidate is opened only after the
 * package manager shows exactly one matching activity. Every start goes through startIntentSafely,
 * so a missing handler yields false instead of an exception.
 */
package ir.talriza.androidsdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import ir.talriza.androidsdk.model2.MarketModel;
import ir.talriza.androidsdk.model2.TargetModel;
import ir.talriza.androidsdk.tracking.Preconditions;

public class IntentUtils {

    /**
     * Starts an {@link Intent}, returning false if no activity can handle it.
     *
     * @param context {@link Context}
     * @param intent  {@link Intent}
     * @return true if it starts activity successfully.
     */
    public static boolean startIntentSafely(final Context context, final Intent intent) {
        // Only ActivityNotFoundException becomes false; any other exception from startActivity
        // propagates.
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(intent);

        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openAction(Context context, TargetModel targetModel) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(targetModel);

        return handleActionWithFallback(context, targetModel);
    }

    private static boolean tryOpenInPackage(Context context, String url, String packageName) {
        // A null or empty url or package rejects the candidate instead of opening an intent
        // without a target package.
        if (url == null || url.isEmpty() || packageName == null || packageName.isEmpty()) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(packageName);

        // True only if exactly one activity can handle it
        return canHandleIntent(context, intent);
    }

    private static boolean canHandleIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept the DEFAULT category, as
        // startActivity needs; zero matches and several matches both give false.
        return (context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY)).size() == 1;
    }

    private static boolean handleActionWithFallback(Context context, TargetModel targetModel) {

        boolean success = false;

        // Markets are tried only when there is no app model or its check fails. If the check
        // passes but starting fails, the markets are skipped and only the fallback URL remains.
        if (targetModel.getAppModel() != null &&
                tryOpenInPackage(context, targetModel.getAppModel().getUrl(),
                        targetModel.getAppModel().getPackageName())) {
            success = openUriInPackage(context, targetModel.getAppModel().getUrl(),
                    targetModel.getAppModel().getPackageName());
        } else if (targetModel.getMarkets() != null) {
            for (MarketModel marketModel : targetModel.getMarkets()) {
                // The first market that opens ends the search.
                if (!success && tryOpenInPackage(context, marketModel.getUrl(),
                        marketModel.getPackageName())) {
                    success = openUriInPackage(context, marketModel.getUrl(),
                            marketModel.getPackageName());
                }
            }
        }

        // The fallback url is opened, but its result is not reported
        if (!success && targetModel.getFallbackUrl() != null && !targetModel.getFallbackUrl().isEmpty()) {
            // Opened without a package so any matching app can take it; the method still returns
            // false in this case.
            openUriInPackage(context, targetModel.getFallbackUrl(), null);
        }

        return success;
    }

    private static boolean openUriInPackage(Context context, String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        if (packageName != null && !packageName.isEmpty()) {
            intent.setPackage(packageName);
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return startIntentSafely(context, intent);

    }

}
