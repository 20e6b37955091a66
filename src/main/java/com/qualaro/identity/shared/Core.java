package com.qualaro.identity.shared;

import android.os.Build;

/**
 * Facts about this device and this build of the app, sent along with a registration.
 */
public class Core {
    public static final String DEVICE = Build.MANUFACTURER + " " + Build.MODEL;
    // android:versionName in AndroidManifest.xml
    public static final String BUILD_VERSION = "1.0";
}
