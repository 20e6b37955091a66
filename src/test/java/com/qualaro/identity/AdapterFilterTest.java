/*
 * Gives each list adapter a few rows, runs a sequence of queries and checks how many rows each
 * filter leaves. The queries use a different case from the data to show that matching ignores
 * case, and an empty query brings back every row.
 */
package com.qualaro.identity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.qualaro.identity.adapters.CustomListAdapter;
import com.qualaro.identity.adapters.LogsAdapter;
import com.qualaro.identity.adapters.PurchaseAdapter;
import com.qualaro.identity.models.ListData;
import com.qualaro.identity.models.LogsData;
import com.qualaro.identity.models.PurchaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.Filterable;

/** The search rules of the list adapters: which fields a query matches, ignoring case. */
@RunWith(RobolectricTestRunner.class)
public class AdapterFilterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Android's Filter.filter runs on a worker thread and publishes its results later, so the
     * count is checked through Phone.await instead of read right after the call.
     */
    private static <A extends RecyclerView.Adapter<?> & Filterable> void expect(A adapter, String query, int rows) {
        adapter.getFilter().filter(query);
        Phone.await(() -> adapter.getItemCount() == rows);
    }

    @Test
    public void listRowsMatchOnArtistOrTitle() {
        List<ListData> rows = new ArrayList<>();
        for (String[] r : new String[][]{{"Morning Light", "Amani Waves"}, {"Blue Neon", "Kito Blue"}, {"Wings", "Zuri Lane"}}) {
            ListData row = new ListData();
            row.setTitle(r[0]);
            row.setArtist(r[1]);
            rows.add(row);
        }
        CustomListAdapter adapter = new CustomListAdapter(context, rows, contact -> { });
        // "BLUE" matches only the second row, whose title and artist both contain it, so that row
        // counts once.
        expect(adapter, "BLUE", 1);
        expect(adapter, "amani", 1);
        // "n" matches all three rows, through "Morning", "Neon" and "Wings", even right after
        // "amani" left one; each query starts from the full rows, not from the last result.
        expect(adapter, "n", 3);
        expect(adapter, "jazz", 0);
        expect(adapter, "", 3);
    }

    @Test
    public void logsMatchOnArtistTitleMethodOrType() {
        List<LogsData> rows = new ArrayList<>();
        for (String[] r : new String[][]{{"Morning Light", "Amani Waves", "M-Pesa", "music"},
                {"Night Drive", "Kito Blue", "PayPal", "album"}}) {
            LogsData row = new LogsData();
            row.setTitle(r[0]);
            row.setArtist(r[1]);
            row.setPaymentmethod(r[2]);
            row.setType(r[3]);
            rows.add(row);
        }
        LogsAdapter adapter = new LogsAdapter(context, rows, log -> { });
        // "paypal" appears only in the second row's payment method, and "MUSIC" appears only in
        // the first row's type.
        expect(adapter, "paypal", 1);
        expect(adapter, "MUSIC", 1);
        expect(adapter, "kito", 1);
        expect(adapter, "light", 1);
        expect(adapter, "x", 0);
        expect(adapter, "", 2);
    }

    @Test
    public void salesMatchOnTitleOrType() {
        List<PurchaseData> rows = new ArrayList<>();
        for (String[] r : new String[][]{{"Morning Light", "music"}, {"Night Drive", "album"}}) {
            PurchaseData row = new PurchaseData();
            row.setTitle(r[0]);
            row.setType(r[1]);
            rows.add(row);
        }
        PurchaseAdapter adapter = new PurchaseAdapter(context, rows, log -> { });
        expect(adapter, "ALBUM", 1);
        expect(adapter, "light", 1);
        // "i" appears in both titles, "Morning Light" and "Night Drive"; "pesa" appears in no
        // title or type, so it leaves none.
        expect(adapter, "i", 2);
        expect(adapter, "pesa", 0);
        expect(adapter, "", 2);
    }
}
