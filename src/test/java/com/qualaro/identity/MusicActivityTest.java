/*
 * Opens MusicActivity the way a user reaches it: a ListActivity for a list type, a tap on the row
 * holding a title, and the intent that tap started. Tests then read the page's views and check
 * what its taps do: the payment intent's extras, the favourite toggle as the server records it,
 * the downloaded zip, search filtering on a genre page and the advert shown after back.
 */
package com.qualaro.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.zip.ZipFile;

/** Album and genre pages, opened from a list row as a user taps it. */
@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    @Rule
    public final Phone phone = new Phone();
    private IdentityActivity home;

    @Before
    public void setUp() {
        home = Phone.home();
    }

    /**
     * Waits for at least one bound row, clicks the main layer of every visible row whose texts
     * contain the title, then opens the last intent the list started, failing if it is not
     * MusicActivity.
     */
    private MusicActivity open(String type, String row) {
        ListActivity list = Robolectric.buildActivity(ListActivity.class,
                new Intent(home, ListActivity.class).putExtra("type", type)).setup().get();
        Phone.await(() -> list.recyclerView.getChildCount() > 0);
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            View child = list.recyclerView.getChildAt(i);
            // A row whose title is not among the bound, visible rows is never clicked, and
            // Phone.open then fails on the missing or wrong intent.
            if (Phone.texts(child).contains(row)) child.findViewById(R.id.main_layer).performClick();
        }
        MusicActivity music = Phone.open(list, MusicActivity.class);
        // About 700 ms of looper time lets the page's pending requests answer before the views are
        // read.
        Phone.settle();
        return music;
    }

    private static String rows(MusicActivity music) {
        return Phone.texts(music.recyclerView);
    }

    @Test
    public void albumShowsItsSongsAndPrices() {
        MusicActivity music = open("albums", "Sunrise Sessions");
        assertTrue(rows(music).contains("Morning Light") && rows(music).contains("Golden Hour"));
        assertEquals("4.99", music.price.getText().toString());
        assertEquals("3.99", music.discountPrice.getText().toString());
        assertEquals("500.00", music.pesaText.getText().toString());
        assertTrue(Phone.shown(music.discountWrap) && Phone.shown(music.pesaWrap) && Phone.shown(music.buy));
        assertFalse(Phone.shown(music.downloadWrap));

        music.buy.performClick();
        Intent pay = Phone.nextStarted(music);
        // With a discount the amount sent is the discount price, 3.99, not 4.99, and the pesa
        // shown as 500.00 is sent as 500.
        assertEquals("3.99", pay.getStringExtra("amount"));
        assertEquals("500", pay.getStringExtra("pesa"));
        assertEquals("album", pay.getStringExtra("type"));
    }

    @Test
    public void buyingWithoutADiscountPaysThePrice() {
        MusicActivity music = open("albums", "Night Drive");
        // Without a discount the amount falls back to the full price, 5.99.
        assertFalse(Phone.shown(music.discountWrap));
        music.buy.performClick();
        assertEquals("5.99", Phone.nextStarted(music).getStringExtra("amount"));
    }

    @Test
    public void freeAlbumHasNoPriceAndNoBuy() {
        MusicActivity music = open("albums", "Free Spirit");
        // A free album hides the price block and buy, yet its pesa still reads 0.00.
        assertFalse(Phone.shown(music.priceWrap) || Phone.shown(music.buy));
        assertEquals("0.00", music.pesaText.getText().toString());
    }

    @Test
    public void favouriteAlbumCanBeAddedThenRemoved() {
        MusicActivity music = open("albums", "Free Spirit");
        assertTrue(Phone.shown(music.favorite));
        music.favorite.performClick();
        Phone.await(() -> Phone.shown(music.favorited));
        Phone.settle();

        music.favorited.performClick();
        Phone.await(() -> Phone.shown(music.favorite));
        // The button comes back enabled, and the server's album check for this app id returns an
        // empty list, so the removal reached the server.
        assertTrue(music.favorite.isEnabled());
        assertEquals("{\"result\":[]}", Phone.post("https://media.example/app/check_album.php",
                "album=Free+Spirit&app_id=" + home.appIdText.getText()));
    }

    @Test
    public void paidAlbumDownloadsItsZip() throws Exception {
        MusicActivity music = open("albums", "Night Drive");
        assertTrue(Phone.shown(music.downloadWrap));
        music.downloadWrap.performClick();
        // The downloading view shows straight after the tap; the download wrap showing again marks
        // the end of the wait.
        assertTrue(Phone.shown(music.downloading));
        Phone.await(() -> Phone.shown(music.downloadWrap));

        // The zip is saved as artist, dash, album in the app's external downloads folder and must
        // hold three entries.
        File zip = new File(music.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Kito Blue - Night Drive.zip");
        try (ZipFile entries = new ZipFile(zip)) {
            assertEquals(3, entries.size());
        }
    }

    @Test
    public void genreListsItsSongsAndSearchFilters() {
        MusicActivity music = open("Genre", "Jazz");
        assertFalse(Phone.shown(music.mainFavorite));
        // isShown also requires every parent to be visible, unlike Phone.shown, which checks only
        // the view itself.
        assertFalse(music.priceWrap.isShown() || music.pesaWrap.isShown() || music.buy.isShown());
        Phone.await(() -> music.recyclerView.getAdapter().getItemCount() == 3);

        Toolbar toolbar = music.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Setting the query without submitting filters the adapter from 3 songs to 1.
        search.setQuery("neon", false);
        Phone.await(() -> music.recyclerView.getAdapter().getItemCount() == 1);
        Phone.settle();
        assertTrue(rows(music).contains("Blue Neon"));
    }

    @Test
    public void toolbarBackShowsAnAdvertThatCloses() {
        MusicActivity music = open("albums", "Night Drive");
        Toolbar toolbar = music.findViewById(R.id.toolbar);
        // The toolbar's navigation icon is an ImageButton child; clicking it finishes the page and
        // starts the advert.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(music.isFinishing());
        AdvertActivity advert = Phone.open(music, AdvertActivity.class);
        Phone.await(() -> Phone.texts(advert.getWindow().getDecorView()).contains("Advert"));
        advert.findViewById(R.id.close).performClick();
        assertTrue(advert.isFinishing());
    }
}
