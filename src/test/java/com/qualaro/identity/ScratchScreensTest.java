package com.qualaro.identity;

import android.content.Intent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchScreensTest {
    @Before public void setUp() { Phone.start(); }

    private void open(Class<? extends android.app.Activity> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        android.app.Activity a = Robolectric.buildActivity(c, i).setup().get();
        Phone.settle();
        System.out.println("=== " + c.getSimpleName() + "\n" + Phone.texts(a.getWindow().getDecorView()));
    }

    @Test public void all() {
        getPrefs();
        open(IdentityActivity.class);
        open(LibraryActivity.class, "appId", "x");
        open(LogsActivity.class, "type", "paid");
        open(MusicActivity.class, "album", "Sunrise Sessions", "image", "album1.jpg", "artist", "Amani Waves", "type", "album");
        open(NotificationActivity.class);
        open(PurchasesActivity.class, "type", "music", "artist", "Amani Waves");
        open(RegistrationActivity.class);
        open(VerificationActivity.class);
        open(ListActivity.class, "type", "albums");
        open(MainActivity.class, "artist", "Amani Waves", "musicId", "1");
        open(MakePaymentActivity.class, "amount", "4.99", "pesa", "500", "item", "Sunrise Sessions", "type", "album");
        open(HistoryActivity.class);
        open(ArtistActivity.class, "album", "Amani Waves", "image", "artist1.jpg", "artist", "Amani Waves");
        open(AdvertActivity.class);
        open(EditProfileActivity.class);
    }
    private void getPrefs() {}
}
