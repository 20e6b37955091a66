package com.qualaro.identity;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.squareup.picasso.Picasso;
import com.qualaro.identity.shared.NativeAds;
import com.qualaro.identity.shared.TrackPanel;

import org.json.JSONObject;

/**
 * Song screen, opened from a list row with the extras "artist" and "musicId": loads the song's
 * details, plays it and offers the same actions as the home screen's track panel.
 */
public class MainActivity extends AppCompatActivity {
    public static final String applicationId = "applicationId";

    @BindView(R.id.main) RelativeLayout main;
    @BindView(R.id.image_background) ImageView imageBackground;
    @BindView(R.id.artist) TextView artistName;
    @BindView(R.id.album) TextView album;
    @BindView(R.id.producer) TextView producer;
    @BindView(R.id.listens) TextView listenView;
    @BindView(R.id.likes_wrap) LinearLayout likesWrap;
    @BindView(R.id.add_like) ImageView addLike;
    @BindView(R.id.likes) TextView likes;
    @BindView(R.id.add_disike) ImageView addDislike;
    @BindView(R.id.dislikes_wrap) LinearLayout dislikesWrap;
    @BindView(R.id.dislikes) TextView dislikes;
    @BindView(R.id.title) TextView musicName;
    @BindView(R.id.discount_price) TextView discountPrice;
    @BindView(R.id.price) TextView price;
    @BindView(R.id.pesa) TextView pesa;
    @BindView(R.id.genre) TextView genre;
    @BindView(R.id.progress) LottieAnimationView progress;
    @BindView(R.id.downloading_progress) LottieAnimationView downloadingProgress;
    @BindView(R.id.album_cover) ImageView albumCover;
    @BindView(R.id.add_favourite) ImageView favorite;
    @BindView(R.id.add_playlist) LinearLayout addPlaylist;
    @BindView(R.id.dismiss) ImageView dismiss;
    @BindView(R.id.remove_favourite) ImageView favorited;
    @BindView(R.id.favorite_text) TextView favoriteText;
    @BindView(R.id.remove_playlist) LinearLayout removePlaylist;
    @BindView(R.id.loading) LottieAnimationView loading;
    @BindView(R.id.loading_wrap) LinearLayout loadingWrap;
    @BindView(R.id.buy) LinearLayout buy;
    @BindView(R.id.discounted_wrap) LinearLayout discountWrap;
    @BindView(R.id.price_wrap) LinearLayout priceWrap;
    @BindView(R.id.pesa_wrap) LinearLayout pesaWrap;
    @BindView(R.id.promote_wrap) LinearLayout promoteWrap;
    @BindView(R.id.video_view) PlayerView playerView;
    @BindView(R.id.download_wrap) LinearLayout downloadWrap;
    @BindView(R.id.downloading) LinearLayout downloading;
    @BindView(R.id.nativeTemplateView) TemplateView template;

    private ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        SharedPreferences pref = getSharedPreferences("appIdPref", MODE_PRIVATE);
        String appId = pref.getString(applicationId, null);
        downloadingProgress.setAnimation("pet.json");
        downloadingProgress.playAnimation();

        loadingWrap.setVisibility(View.VISIBLE);
        TrackPanel trackPanel = new TrackPanel(this, main, artistName, appId, new TrackPanel.Listener() {
            @Override
            public void onTrackLoaded(JSONObject track) {
                loadingWrap.setVisibility(View.GONE);
                Picasso.get().load("https://www.music-host.example/images/albums/" + track.optString("image"))
                        .placeholder(R.mipmap.identity).into(albumCover);
                player = new ExoPlayer.Builder(MainActivity.this).build();
                playerView.setPlayer(player);
                player.setMediaItem(MediaItem.fromUri(Uri.parse(TrackPanel.musicUrl(track.optString("artist"), track.optString("path")))));
                player.prepare();
                player.setPlayWhenReady(true);
            }

            @Override
            public void onTrackFailed() {
                loadingWrap.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, R.string.connection_error_encounter, Toast.LENGTH_LONG).show();
            }
        });
        trackPanel.load(getIntent().getStringExtra("musicId"));

        NativeAds.show(this, template);

        dismiss.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
