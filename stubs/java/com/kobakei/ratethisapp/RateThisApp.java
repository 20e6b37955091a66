// Stand-in for RateThisApp (not served), written from the app's calls: counts launches and days
// since install in prefs and shows a rate dialog once both are reached, reporting yes, no or
// cancel to the callback.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
    private static final String PREFS = "RateThisApp";
    private static final String INSTALL_DATE = "installDate";
    private static final String LAUNCH_TIMES = "launchTimes";
    private static final String OPT_OUT = "optOut";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static Config config = new Config(7, 10);
    private static Callback callback;

    public static class Config {
        final int installDays;
        final int launchTimes;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }
    }

    public interface Callback {
        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    public static void setCallback(Callback callback) {
        RateThisApp.callback = callback;
    }

    /** Records one launch, and the install date on the first one. */
    public static void onCreate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong(INSTALL_DATE, 0) == 0) editor.putLong(INSTALL_DATE, System.currentTimeMillis());
        editor.putInt(LAUNCH_TIMES, prefs.getInt(LAUNCH_TIMES, 0) + 1).apply();
    }

    public static boolean showRateDialogIfNeeded(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long days = (System.currentTimeMillis() - prefs.getLong(INSTALL_DATE, System.currentTimeMillis())) / DAY;
        if (prefs.getBoolean(OPT_OUT, false) || days < config.installDays
                || prefs.getInt(LAUNCH_TIMES, 0) < config.launchTimes) {
            return false;
        }
        // The dialog texts are fixed English strings here, unlike RateThisApp, which takes its
        // title and message from string resources.
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                    prefs.edit().putBoolean(OPT_OUT, true).apply();
                    if (callback != null) callback.onYesClicked();
                })
                .setNegativeButton("No, thanks", (dialog, which) -> {
                    prefs.edit().putBoolean(OPT_OUT, true).apply();
                    if (callback != null) callback.onNoClicked();
                })
                .setNeutralButton("Later", (dialog, which) -> {
                    prefs.edit().remove(INSTALL_DATE).remove(LAUNCH_TIMES).apply();
                    if (callback != null) callback.onCancelClicked();
                })
                .setOnCancelListener(dialog -> {
                    if (callback != null) callback.onCancelClicked();
                })
                .show();
        return true;
    }
}
