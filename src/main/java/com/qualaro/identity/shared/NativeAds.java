package com.qualaro.identity.shared;

import android.content.Context;
import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * Native ads for the screens written after LibraryActivity: each template gets an ad of its own
 * and shows once it has loaded.
 */
public class NativeAds {
    public static void show(Context context, TemplateView... templates) {
        MobileAds.initialize(context, initializationStatus -> {
        });
        for (TemplateView view : templates) {
            new AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                    .forUnifiedNativeAd(nativeAd -> {
                        view.setStyles(new NativeTemplateStyle.Builder().build());
                        view.setNativeAd(nativeAd);
                        view.setVisibility(View.VISIBLE);
                    })
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }
    }
}
