/*
 * Opens RegistrationActivity from the home screen's register tile, fills it with Phone.fill and
 * then changes one field at a time. Tests read the form's checks from toasts, field errors and the
 * gender label's colour, and a registration's result from the user_prefs shared preferences, the
 * code the server holds for the email and the next started intent.
 */
package com.qualaro.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Each test starts from a fresh server store and a new form.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    @Rule
    public final Phone phone = new Phone();
    private RegistrationActivity activity;

    @Before
    public void setUp() {
        IdentityActivity home = Phone.home();
        home.register.performClick();
        activity = Phone.open(home, RegistrationActivity.class);
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void checksTheFormBeforeSending() {
        Phone.fill(activity, "0712345678", "neema@example.com", Phone.BIO, "Neema O");
        // Each step repairs the field broken before and breaks the next, so only one check fails
        // at a time: terms, gender, mobile, email, bio, artist.
        activity.agree.setChecked(false);
        activity.btnSignUp.performClick();
        assertEquals(activity.getString(R.string.agree_to_terms), ShadowToast.getTextOfLatestToast());

        activity.agree.setChecked(true);
        activity.genderGroup.clearCheck();
        activity.btnSignUp.performClick();
        // A missing gender gives no field error; the gender label turns red.
        assertEquals(Color.RED, activity.genderText.getCurrentTextColor());

        activity.maleRadioButton.setChecked(true);
        // Five digits fail the mobile check with the empty phone number error.
        field(R.id.signup_input_mobile).setText("07123");
        activity.btnSignUp.performClick();
        assertEquals(activity.getString(R.string.empty_phone_number), field(R.id.signup_input_mobile).getError());

        field(R.id.signup_input_mobile).setText("0712345678");
        field(R.id.signup_input_email).setText("neema@example");
        activity.btnSignUp.performClick();
        assertEquals(activity.getString(R.string.invalid_email), field(R.id.signup_input_email).getError());

        field(R.id.signup_input_email).setText("neema@example.com");
        // Short bio is refused as too short; Phone.BIO passes.
        field(R.id.bio).setText("Short bio");
        activity.btnSignUp.performClick();
        assertEquals(activity.getString(R.string.description_too_short), field(R.id.bio).getError());

        field(R.id.bio).setText(Phone.BIO);
        field(R.id.artist).setText("");
        activity.btnSignUp.performClick();
        assertEquals(activity.getString(R.string.empty_artist_name), field(R.id.artist).getError());
        // The sign-up button still shows after the last refused attempt.
        assertTrue(Phone.shown(activity.btnSignUp));
    }

    @Test
    public void registersThenOpensVerification() {
        Phone.fill(activity, "0712345678", "neema@example.com", Phone.BIO, "Neema O");
        activity.btnSignUp.performClick();
        Phone.await(() -> activity.registrationDialog.isShowing());

        // Before the dialog the account is saved as unverified, the mobile without its leading
        // zero, and the server holds a code for the email.
        SharedPreferences prefs = activity.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        assertEquals("neema@example.com", prefs.getString("accountEmail", null));
        assertEquals("712345678", prefs.getString("accountMobile", null));
        assertEquals("Neema O", prefs.getString("artistName", null));
        assertEquals("unverified", prefs.getString("accountVerify", null));
        assertNotNull(Backend.lastCode("neema@example.com"));

        // Yes starts VerificationActivity and finishes the form.
        activity.registrationDialog.findViewById(R.id.btn_yes).performClick();
        Intent next = Phone.nextStarted(activity);
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheServersErrorForAKnownEmail() {
        Phone.fill(activity, "0712345678", "seed@example.com", Phone.BIO, "Neema O");
        activity.btnSignUp.performClick();
        Phone.await(() -> activity.registrationDialog.isShowing());

        // A second form, built directly, tries the same email with another mobile and artist.
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        Phone.fill(activity, "0799999999", "seed@example.com", Phone.BIO, "Another");
        activity.btnSignUp.performClick();
        // Sign-up shows again once the server refuses; its message comes as a toast, and the saved
        // artist name stays the first registration's.
        Phone.await(() -> Phone.shown(activity.btnSignUp));
        assertEquals("User with email seed@example.com already exists", ShadowToast.getTextOfLatestToast());
        assertEquals("Neema O", activity.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("artistName", null));
    }
}
