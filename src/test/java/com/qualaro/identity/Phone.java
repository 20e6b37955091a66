package com.qualaro.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The phone's part for tests and the start runner (as a rule: before and after each test): the backend stand-in as the app's server,
 * Picasso's provider created as a phone creates it, and the main looper run until answers arrive.
 */
public final class Phone extends ExternalResource {
    @Override
    protected void before() {
        start();
    }

    @Override
    protected void after() {
        close();
    }

    /** The home screens a test opened, which listen for tapped songs until they are destroyed. */
    private static final List<ActivityController<IdentityActivity>> homes = new ArrayList<>();

    /** Destroys the home screens, as a phone does when the app is closed. */
    public static void close() {
        for (ActivityController<IdentityActivity> home : homes) {
            home.pause().stop().destroy();
        }
        homes.clear();
    }

    /** A fresh server store, and the manifest's Picasso provider. */
    public static void start() {
        Backend.reset();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.qualaro.identity.com.squareup.picasso");
    }

    /** The home screen, which gives this install its application id on the first start. */
    public static IdentityActivity home() {
        ActivityController<IdentityActivity> home = Robolectric.buildActivity(IdentityActivity.class).setup();
        homes.add(home);
        return home.get();
    }

    /** Opens the screen that this activity started last, as a phone delivers its intent. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static final String BIO = "I write and sing songs about the coast, the city and the people I meet.";

    /** Fills the registration form as a user does, birthday dialog and all. */
    public static void fill(RegistrationActivity form, String mobile, String email, String bio, String artist) {
        ((EditText) form.findViewById(R.id.signup_first_name)).setText("Neema");
        ((EditText) form.findViewById(R.id.signup_last_name)).setText("Otieno");
        ((EditText) form.findViewById(R.id.signup_input_mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.signup_input_email)).setText(email);
        ((EditText) form.findViewById(R.id.bio)).setText(bio);
        ((EditText) form.findViewById(R.id.artist)).setText(artist);
        form.findViewById(R.id.signup_input_bday).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_button).performClick();
        form.agree.setChecked(true);
        form.femaleRadioButton.setChecked(true);
    }

    /** Registers from the home screen's account tile and says yes to verifying: the verification screen. */
    public static VerificationActivity register(IdentityActivity home, String email, String artist) {
        home.register.performClick();
        RegistrationActivity form = open(home, RegistrationActivity.class);
        fill(form, "0712345678", email, BIO, artist);
        form.btnSignUp.performClick();
        await(() -> form.registrationDialog.isShowing());
        form.registrationDialog.findViewById(R.id.btn_yes).performClick();
        return open(form, VerificationActivity.class);
    }

    /**
     * Runs the main looper until the condition holds, failing after ten seconds. The clock moves on
     * too, as on a phone, so that delayed work on other loopers (Picasso's batches) comes due.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the server answer what is in flight: the main looper runs for a short while. */
    public static void settle() {
        long end = System.currentTimeMillis() + 700;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The activity that this one started last, as an intent a phone would deliver. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** The test's own call to the backend stand-in, to see what it holds. */
    public static String post(String url, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible texts under a view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
