/*
 * Builds MakePaymentActivity with the extras an album purchase sends and follows a payment into
 * the logs, reached from the payment screen's next intent or from HistoryActivity's paid and
 * pending buttons. Backend.down makes the server fail and Backend.markPaid changes a payment's
 * state, so tests can check the screens against a failing server and against billing marking an
 * item paid.
 */
package com.qualaro.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Paying (MakePaymentActivity), the payment history and the payment logs. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    @Rule
    public final Phone phone = new Phone();
    private IdentityActivity home;

    @Before
    public void setUp() {
        home = Phone.home();
    }

    /** The payment screen as MusicActivity's buy opens it for an album. */
    private MakePaymentActivity payFor(String album) {
        Intent intent = new Intent(home, MakePaymentActivity.class)
                .putExtra("amount", "3.99").putExtra("pesa", "500").putExtra("item", album)
                .putExtra("type", "album").putExtra("artist", "Amani Waves").putExtra("musicId", "");
        return Robolectric.buildActivity(MakePaymentActivity.class, intent).setup().get();
    }

    private LogsActivity logs(String type) {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Any type other than paid opens the pending logs; the logs are read only once the
        // progress view hides.
        history.findViewById(type.equals("paid") ? R.id.paid : R.id.pending).performClick();
        LogsActivity logs = Phone.open(history, LogsActivity.class);
        Phone.await(() -> !Phone.shown(logs.progress));
        return logs;
    }

    private static String firstRow(LogsActivity logs) {
        return Phone.texts(logs.recyclerView.getChildAt(0));
    }

    @Test
    public void mpesaPaymentIsRecordedPendingAndShowsInThePendingLogs() {
        MakePaymentActivity pay = payFor("Sunrise Sessions");
        assertEquals("Sunrise Sessions", pay.itemText.getText().toString());
        assertEquals("3.99 USD", pay.amount.getText() + " " + pay.currency.getText());

        pay.mpesa.performClick();
        // M-Pesa swaps the shown amount from 3.99 USD to the pesa extra, 500 KES, and swaps the
        // PayPal button for continue.
        assertEquals("500 KES", pay.amount.getText() + " " + pay.currency.getText());
        assertTrue(Phone.shown(pay.btnContinue));
        assertFalse(Phone.shown(pay.btnPaypal));
        pay.btnContinue.performClick();
        // The screen finishes once the payment is recorded; its next intent is the logs.
        Phone.await(pay::isFinishing);

        LogsActivity logs = Phone.open(pay, LogsActivity.class);
        Phone.await(() -> logs.recyclerView.getChildCount() == 1);
        String row = firstRow(logs);
        // The row text is the assertion message, so a failure prints it.
        assertTrue(row, row.contains("Sunrise Sessions") && row.contains("M-Pesa") && row.contains("500") && row.contains("pending"));
    }

    @Test
    public void failedPaymentSaysSoAndCanBeTriedAgain() {
        MakePaymentActivity pay = payFor("Sunrise Sessions");
        pay.card.performClick();
        Backend.down(true);
        pay.btnPaypal.performClick();
        // With the server down the screen stays open with PayPal enabled, so the same tap succeeds
        // once the server is back.
        Phone.await(() -> pay.getString(R.string.payment_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertTrue(pay.btnPaypal.isEnabled());

        Backend.down(false);
        pay.btnPaypal.performClick();
        Phone.await(pay::isFinishing);
    }

    @Test
    public void paidLogsShowOnlyWhatTheBillingMarkedPaid() {
        MakePaymentActivity card = payFor("City Lights");
        card.card.performClick();
        card.btnPaypal.performClick();
        Phone.await(card::isFinishing);

        LogsActivity paid = logs("paid");
        // A card payment not yet marked paid leaves the paid logs empty.
        assertTrue(Phone.shown(paid.emptyWrap));

        Backend.markPaid("City Lights");
        LogsActivity nowPaid = logs("paid");
        Phone.await(() -> nowPaid.recyclerView.getChildCount() == 1);
        // Once marked paid it shows in the paid logs as PayPal and leaves the pending logs empty.
        assertTrue(firstRow(nowPaid).contains("PayPal"));
        LogsActivity pending = logs("pending");
        assertTrue(Phone.shown(pending.emptyWrap));
    }

    @Test
    public void logsOfferRetryWhenTheServerIsDown() {
        // Only M-Pesa is picked, with no continue, and after the retry the pending logs show the
        // empty view.
        payFor("Night Drive").mpesa.performClick();
        Backend.down(true);
        LogsActivity logs = logs("pending");
        assertTrue(Phone.shown(logs.errorWrap) && Phone.shown(logs.retry));

        Backend.down(false);
        logs.retry.performClick();
        Phone.await(() -> Phone.shown(logs.emptyWrap));
        assertFalse(Phone.shown(logs.errorWrap));
    }
}
