package com.qualaro.identity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.TemplateView;
import com.qualaro.identity.shared.NativeAds;

/**
 * A full-screen native ad, shown when the album screen is left, with a control that closes it.
 */
public class AdvertActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);

        TemplateView template = findViewById(R.id.nativeTemplateView);
        NativeAds.show(this, template);

        findViewById(R.id.close).setOnClickListener(v -> finish());
    }
}
