/*
 * Drives VerificationActivity against the Backend server. setUp registers an account, and each
 * test types a four-digit code into the four boxes and presses check. Codes are read back with
 * Backend.lastCode, so the tests use whatever code was sent.
 */
package com.qualaro.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class VerificationActivityTest {
    @Rule
    public final Phone phone = new Phone();
    private VerificationActivity verify;

    @Before
    public void setUp() {
        verify = Phone.register(Phone.home(), "neema@example.com", "Neema O");
        Phone.settle();
    }

    /**
     * Takes one character per box, so the code needs at least four characters; a shorter one
     * throws StringIndexOutOfBoundsException before check is pressed.
     */
    private void enter(String code) {
        verify.codeOne.setText(code.substring(0, 1));
        verify.codeTwo.setText(code.substring(1, 2));
        verify.codeThree.setText(code.substring(2, 3));
        verify.codeFour.setText(code.substring(3, 4));
        verify.check.performClick();
    }

    @Test
    public void theMailedCodeVerifiesTheAccountAndOpensTheProfile() {
        // The address is expected masked, with neema shown as nee**.
        assertTrue(verify.description.getText().toString().contains("nee**@example.com"));
        enter(Backend.lastCode("neema@example.com"));
        Phone.await(verify::isFinishing);

        assertEquals("verified", verify.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("accountVerify", null));
        Phone.open(verify, EditProfileActivity.class);
    }

    @Test
    public void aWrongCodeOffersToResendTheCode() {
        String code = Backend.lastCode("neema@example.com");
        // Picks a code that surely differs from the sent one: 2222 when the sent code is 1111,
        // else 1111.
        enter(code.equals("1111") ? "2222" : "1111");
        Phone.await(() -> Phone.shown(verify.resendCode));
        assertEquals(verify.getString(R.string.wrong_code), verify.errorText.getText().toString());
        assertTrue(Phone.shown(verify.check));

        verify.resendCode.performClick();
        Phone.await(() -> verify.codeOne.getText().length() == 0 && !Phone.shown(verify.game));
        assertTrue(Backend.lastCode("neema@example.com").matches("\\d{4}"));
        enter(Backend.lastCode("neema@example.com"));
        Phone.await(verify::isFinishing);
    }

    @Test
    public void aConnectionErrorIsShown() {
        // While down, every request gets HTTP 503, which must show as a connection error with
        // check still offered.
        Backend.down(true);
        enter("1234");
        Phone.await(() -> Phone.shown(verify.errorText));
        assertEquals(verify.getString(R.string.connection_error_encounter), verify.errorText.getText().toString());
        assertTrue(Phone.shown(verify.check));
    }
}
