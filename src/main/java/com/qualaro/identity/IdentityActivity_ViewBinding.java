/*
 * Connects the widgets of the identity screen's layout to fields of an IdentityActivity, and later
 * releases them. The two-argument constructor searches a root view for each widget by resource id,
 * casts it to the field's widget type and stores it straight into the activity's field. The
 * one-argument constructor uses the window's decor view as that root, so the layout must already
 * be set. unbind forgets the activity and sets each of those same fields back to null. The
 * constructor and unbind must therefore list the same fields, and unbind may run only once per
 * binding.
 */
package com.qualaro.identity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Implements Unbinder so that whatever holds the binding can release the views without knowing the
 * activity type. The activity's fields that it writes must not be private, because this class
 * assigns them directly from the same package.
 */
public class IdentityActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set in the constructor and cleared by the first
   * unbind, which is how a second unbind is detected.
   */
  private IdentityActivity target;

  /**
   * Binds an activity to its own window. It looks only under the decor view, so calling it before
   * the activity's content view is set makes the first lookup fail.
   */
  public IdentityActivity_ViewBinding(IdentityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each widget under source in the order listed and assigns it at once. If one lookup
   * throws, the fields before it are already set and the rest keep their old values.
   */
  public IdentityActivity_ViewBinding(IdentityActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when no view with the id exists under source, or
    // when the view found is not of the given class. The quoted field description is what that
    // exception names, so it should match the field being assigned.
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", ScrollView.class);
    target.introVideo = Utils.findRequiredViewAsType(source, R.id.intro_video, "field 'introVideo'", VideoView.class);
    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
    target.youtube = Utils.findRequiredViewAsType(source, R.id.youtube, "field 'youtube'", ImageView.class);
    target.favorite = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'favorite'", RecyclerView.class);
    target.promoted = Utils.findRequiredViewAsType(source, R.id.promoted, "field 'promoted'", RecyclerView.class);
    target.newSongs = Utils.findRequiredViewAsType(source, R.id.new_songs, "field 'newSongs'", RecyclerView.class);
    target.random = Utils.findRequiredViewAsType(source, R.id.random, "field 'random'", RecyclerView.class);
    target.choice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'choice'", RecyclerView.class);
    target.recent = Utils.findRequiredViewAsType(source, R.id.recent, "field 'recent'", RecyclerView.class);
    target.albums = Utils.findRequiredViewAsType(source, R.id.albums, "field 'albums'", RecyclerView.class);
    target.titleWrap = Utils.findRequiredViewAsType(source, R.id.title_wrap, "field 'titleWrap'", LinearLayout.class);
    target.musicWrap = Utils.findRequiredViewAsType(source, R.id.music_wrap, "field 'musicWrap'", RelativeLayout.class);
    target.fetching = Utils.findRequiredViewAsType(source, R.id.fetching, "field 'fetching'", RelativeLayout.class);
    target.fetchingText = Utils.findRequiredViewAsType(source, R.id.fetching_text, "field 'fetchingText'", TextView.class);
    target.noFavorite = Utils.findRequiredViewAsType(source, R.id.no_favorite, "field 'noFavorite'", LinearLayout.class);
    target.promotedWrap = Utils.findRequiredViewAsType(source, R.id.promoted_wrap, "field 'promotedWrap'", LinearLayout.class);
    target.noPromoted = Utils.findRequiredViewAsType(source, R.id.no_promoted, "field 'noPromoted'", LinearLayout.class);
    target.noAlbums = Utils.findRequiredViewAsType(source, R.id.no_albums, "field 'noAlbums'", LinearLayout.class);
    target.noAlbumMessage = Utils.findRequiredViewAsType(source, R.id.no_album_message, "field 'noAlbumMessage'", TextView.class);
    target.noRecent = Utils.findRequiredViewAsType(source, R.id.no_recent, "field 'noRecent'", LinearLayout.class);
    target.noChoice = Utils.findRequiredViewAsType(source, R.id.no_choice, "field 'noChoice'", LinearLayout.class);
    target.noRandom = Utils.findRequiredViewAsType(source, R.id.no_random, "field 'noRandom'", LinearLayout.class);
    // The resource id and the field name differ here (no_new into noNewSongs). The id is what must
    // exist in the layout; the field name appears only in the error text.
    target.noNewSongs = Utils.findRequiredViewAsType(source, R.id.no_new, "field 'noNewSongs'", LinearLayout.class);
    target.appIdWrap = Utils.findRequiredViewAsType(source, R.id.app_id_wrap, "field 'appIdWrap'", LinearLayout.class);
    target.library = Utils.findRequiredViewAsType(source, R.id.library, "field 'library'", LinearLayout.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", LinearLayout.class);
    target.music = Utils.findRequiredViewAsType(source, R.id.music, "field 'music'", TextView.class);
    target.artist = Utils.findRequiredViewAsType(source, R.id.artist, "field 'artist'", TextView.class);
    target.appIdText = Utils.findRequiredViewAsType(source, R.id.app_id, "field 'appIdText'", TextView.class);
    target.idLabel = Utils.findRequiredViewAsType(source, R.id.id_label, "field 'idLabel'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LottieAnimationView.class);
    target.pause = Utils.findRequiredViewAsType(source, R.id.pause, "field 'pause'", ImageView.class);
    // The player widget is looked up under the id video_view, not under a name matching
    // playerView, so renaming either side must keep this pairing.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'playerView'", PlayerView.class);
    target.albumCover = Utils.findRequiredViewAsType(source, R.id.album_cover, "field 'albumCover'", ImageView.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", LinearLayout.class);
    target.discountWrap = Utils.findRequiredViewAsType(source, R.id.discounted_wrap, "field 'discountWrap'", LinearLayout.class);
    target.priceWrap = Utils.findRequiredViewAsType(source, R.id.price_wrap, "field 'priceWrap'", LinearLayout.class);
    target.pesaWrap = Utils.findRequiredViewAsType(source, R.id.pesa_wrap, "field 'pesaWrap'", LinearLayout.class);
    target.promoteWrap = Utils.findRequiredViewAsType(source, R.id.promote_wrap, "field 'promoteWrap'", LinearLayout.class);
    // Filled from the view with id msanii; the layout must keep that id for artistName to be
    // found.
    target.artistName = Utils.findRequiredViewAsType(source, R.id.msanii, "field 'artistName'", TextView.class);
    target.album = Utils.findRequiredViewAsType(source, R.id.album, "field 'album'", TextView.class);
    target.producer = Utils.findRequiredViewAsType(source, R.id.producer, "field 'producer'", TextView.class);
    target.listenView = Utils.findRequiredViewAsType(source, R.id.listens, "field 'listenView'", TextView.class);
    target.likesWrap = Utils.findRequiredViewAsType(source, R.id.likes_wrap, "field 'likesWrap'", LinearLayout.class);
    target.addLike = Utils.findRequiredViewAsType(source, R.id.add_like, "field 'addLike'", ImageView.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
    // The id is spelled add_disike and must match the layout's id exactly as written, or the
    // lookup fails at bind time.
    target.addDislike = Utils.findRequiredViewAsType(source, R.id.add_disike, "field 'addDislike'", ImageView.class);
    target.dislikesWrap = Utils.findRequiredViewAsType(source, R.id.dislikes_wrap, "field 'dislikesWrap'", LinearLayout.class);
    target.dislikes = Utils.findRequiredViewAsType(source, R.id.dislikes, "field 'dislikes'", TextView.class);
    // The view with the generic id title is the one stored as musicName.
    target.musicName = Utils.findRequiredViewAsType(source, R.id.title, "field 'musicName'", TextView.class);
    target.discountPrice = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discountPrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.pesa = Utils.findRequiredViewAsType(source, R.id.pesa, "field 'pesa'", TextView.class);
    target.genre = Utils.findRequiredViewAsType(source, R.id.genre, "field 'genre'", TextView.class);
    target.downloadWrap = Utils.findRequiredViewAsType(source, R.id.download_wrap, "field 'downloadWrap'", LinearLayout.class);
    target.dismiss = Utils.findRequiredViewAsType(source, R.id.dismiss, "field 'dismiss'", ImageView.class);
    target.stop = Utils.findRequiredViewAsType(source, R.id.stop, "field 'stop'", ImageView.class);
    target.shareApp = Utils.findRequiredViewAsType(source, R.id.share_app, "field 'shareApp'", ImageView.class);
    target.musicMaximised = Utils.findRequiredViewAsType(source, R.id.music_maximised, "field 'musicMaximised'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LottieAnimationView.class);
    target.favoriteBtn = Utils.findRequiredViewAsType(source, R.id.add_favourite, "field 'favoriteBtn'", ImageView.class);
    target.favoriteText = Utils.findRequiredViewAsType(source, R.id.favorite_text, "field 'favoriteText'", TextView.class);
    target.addPlaylist = Utils.findRequiredViewAsType(source, R.id.add_playlist, "field 'addPlaylist'", LinearLayout.class);
    target.removePlaylist = Utils.findRequiredViewAsType(source, R.id.remove_playlist, "field 'removePlaylist'", LinearLayout.class);
    // favoriteBtn and favorited come from two separate ids, add_favourite and remove_favourite, so
    // both views must be present in the layout together.
    target.favorited = Utils.findRequiredViewAsType(source, R.id.remove_favourite, "field 'favorited'", ImageView.class);
    // Three ad template views are required. If a layout lacks any one of them, binding throws even
    // though the others are present.
    target.template = Utils.findRequiredViewAsType(source, R.id.nativeTemplateView, "field 'template'", TemplateView.class);
    target.template2 = Utils.findRequiredViewAsType(source, R.id.nativeTemplateView2, "field 'template2'", TemplateView.class);
    target.smallTemplate = Utils.findRequiredViewAsType(source, R.id.smallTemplateView, "field 'smallTemplate'", TemplateView.class);
    target.playVideo = Utils.findRequiredViewAsType(source, R.id.play_video, "field 'playVideo'", ImageView.class);
    target.shuffle = Utils.findRequiredViewAsType(source, R.id.shuffle, "field 'shuffle'", ImageView.class);
  }

  /**
   * Releases the view references so the activity no longer holds widgets after its views are gone.
   * Calling it again on the same binding throws.
   */
  @Override
  public void unbind() {
    // The activity is copied to a local before the field is cleared, so the check-and-clear
    // happens once and the nulling that follows still reaches the activity.
    IdentityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the link first marks this binding as spent, which is what the exception above
    // relies on.
    this.target = null;

    // Each field assigned in the constructor is reset here. A field added there but not here would
    // keep its view alive after unbinding.
    target.main = null;
    target.introVideo = null;
    target.imageBackground = null;
    target.youtube = null;
    target.favorite = null;
    target.promoted = null;
    target.newSongs = null;
    target.random = null;
    target.choice = null;
    target.recent = null;
    target.albums = null;
    target.titleWrap = null;
    target.musicWrap = null;
    target.fetching = null;
    target.fetchingText = null;
    target.noFavorite = null;
    target.promotedWrap = null;
    target.noPromoted = null;
    target.noAlbums = null;
    target.noAlbumMessage = null;
    target.noRecent = null;
    target.noChoice = null;
    target.noRandom = null;
    target.noNewSongs = null;
    target.appIdWrap = null;
    target.library = null;
    target.register = null;
    target.music = null;
    target.artist = null;
    target.appIdText = null;
    target.idLabel = null;
    target.progress = null;
    target.pause = null;
    target.playerView = null;
    target.albumCover = null;
    target.buy = null;
    target.discountWrap = null;
    target.priceWrap = null;
    target.pesaWrap = null;
    target.promoteWrap = null;
    target.artistName = null;
    target.album = null;
    target.producer = null;
    target.listenView = null;
    target.likesWrap = null;
    target.addLike = null;
    target.likes = null;
    target.addDislike = null;
    target.dislikesWrap = null;
    target.dislikes = null;
    target.musicName = null;
    target.discountPrice = null;
    target.price = null;
    target.pesa = null;
    target.genre = null;
    target.downloadWrap = null;
    target.dismiss = null;
    target.stop = null;
    target.shareApp = null;
    target.musicMaximised = null;
    target.loading = null;
    target.favoriteBtn = null;
    target.favoriteText = null;
    target.addPlaylist = null;
    target.removePlaylist = null;
    target.favorited = null;
    target.template = null;
    target.template2 = null;
    target.smallTemplate = null;
    target.playVideo = null;
    target.shuffle = null;
  }
}
