/*
 * Registers an artist from a fresh home screen, types the code the server issued for that email
 * into the four code fields, and opens EditProfileActivity once verification finishes. Tests
 * compare profile saves with the toast and the user_prefs shared preferences, and open
 * PurchasesActivity for music and album sales to check the totals and the retry after a server
 * failure.
 */
package com.qualaro.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The artist's profile after registering and verifying, and the sales it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public final Phone phone = new Phone();
    private EditProfileActivity profile;

    @Before
    public void setUp() {
        VerificationActivity verify = Phone.register(Phone.home(), "amani@example.com", "Amani Waves");
        // One character per field; the fourth takes the rest from index 3 on.
        String code = Backend.lastCode("amani@example.com");
        verify.codeOne.setText(code.substring(0, 1));
        verify.codeTwo.setText(code.substring(1, 2));
        verify.codeThree.setText(code.substring(2, 3));
        verify.codeFour.setText(code.substring(3));
        verify.check.performClick();
        Phone.await(verify::isFinishing);
        profile = Phone.open(verify, EditProfileActivity.class);
    }

    private EditText field(int id) {
        return profile.findViewById(id);
    }

    @Test
    public void showsAndSavesTheAccount() {
        assertEquals("amani@example.com", ((TextView) profile.findViewById(R.id.email)).getText().toString());
        assertEquals("Neema", field(R.id.first_name).getText().toString());
        // The mobile entered as 0712345678 shows without its leading zero.
        assertEquals("712345678", field(R.id.mobile).getText().toString());

        field(R.id.first_name).setText("Amani");
        field(R.id.language).setText("Swahili");
        profile.findViewById(R.id.save).performClick();
        Phone.await(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save writes the edited fields to user_prefs.
        SharedPreferences prefs = profile.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        assertEquals("Amani", prefs.getString("firstName", null));
        assertEquals("Swahili", prefs.getString("accountLanguage", null));
    }

    @Test
    public void aSaveTheServerRefusesKeepsTheSavedAccount() {
        // Resetting the store drops the account, so the save is refused and the stored first name
        // stays Neema.
        Backend.reset();
        field(R.id.first_name).setText("Amani");
        profile.findViewById(R.id.save).performClick();
        Phone.await(() -> "No account for amani@example.com".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Neema", profile.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("firstName", null));
    }

    @Test
    public void salesShowSoldTitlesAndSums() {
        profile.findViewById(R.id.music_sales).performClick();
        Intent intent = Phone.nextStarted(profile);
        assertEquals("Amani Waves", intent.getStringExtra("artist"));
        assertEquals("music", intent.getStringExtra("type"));
        PurchasesActivity sales = Robolectric.buildActivity(PurchasesActivity.class, intent).setup().get();
        // Both totals must contain a decimal point, so they are read only once filled.
        Phone.await(() -> sales.recyclerView.getChildCount() == 1
                && sales.pesa.getText().toString().contains(".") && sales.dollar.getText().toString().contains("."));
        String row = Phone.texts(sales.recyclerView.getChildAt(0));
        assertTrue(row, row.contains("Morning Light") && row.contains("1"));
        // The one music sale sums to 100.00 in pesa and 0.00 in dollars.
        assertEquals("100.00", sales.pesa.getText().toString());
        assertEquals("0.00", sales.dollar.getText().toString());

        profile.findViewById(R.id.album_sales).performClick();
        // The server fails before the album screen is built, so its first load shows retry.
        Backend.down(true);
        PurchasesActivity albums = Phone.open(profile, PurchasesActivity.class);
        Phone.await(() -> Phone.shown(albums.retry));
        Backend.down(false);
        // The count before the retry is a baseline: after the empty view shows, fewer than five
        // extra threads may remain.
        int threads = Thread.activeCount();
        albums.retry.performClick();
        Phone.await(() -> Phone.shown(albums.emptyWrap));
        Phone.await(() -> Thread.activeCount() < threads + 5);
    }
}
