package com.qualaro.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

public class SplashActivity extends Activity {
    @BindView(R.id.progress) LottieAnimationView progress;
    // Splash screen timer
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    private String type;
    private final Handler handler = new Handler();

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        ButterKnife.bind(this);
        type = "launch";
        progress.setAnimation("bobbly.json");
        progress.playAnimation();
        handler.postDelayed(new Runnable() {
            /*
             * Showing splash screen with a timer. This will be useful when you
             * want to show case your app logo / company
             */
            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, IdentityActivity.class);
                SplashActivity.this.startActivity(i);
                SplashActivity.this.finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onDestroy() {
        // a splash left before its time opens nothing
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
