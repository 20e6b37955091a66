package com.qualaro.identity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * A full-screen native ad, shown when the album screen is left, with a control that closes it.
 */
public class AdvertActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);

        TemplateView template = findViewById(R.id.nativeTemplateView);
        MobileAds.initialize(this, initializationStatus -> {
        });
        new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forUnifiedNativeAd(nativeAd -> {
                    template.setStyles(new NativeTemplateStyle.Builder().build());
                    template.setNativeAd(nativeAd);
                    template.setVisibility(View.VISIBLE);
                })
                .build()
                .loadAd(new AdRequest.Builder().build());

        findViewById(R.id.close).setOnClickListener(v -> finish());
    }
}
