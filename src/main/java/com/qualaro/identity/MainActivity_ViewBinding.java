/*
 * Binds MainActivity's views by id from a source view into its fields and clears them all in
 * unbind. Each lookup is required and typed. If the layout lacks an id, or holds a different
 * widget type there, binding fails and the message names the field. The one-argument constructor
 * uses the window's decor view, so setContentView must run first. unbind clears target before the
 * fields, so a second call throws.
 */
package com.qualaro.identity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.ui.PlayerView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written and stop at the first failure. Fields assigned before that
   * point keep their views, and later ones stay unassigned.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
    // Several ids differ from their field names: artist fills artistName, listens fills
    // listenView, and further down title fills musicName. Renaming a layout id means changing the
    // R.id used here.
    target.artistName = Utils.findRequiredViewAsType(source, R.id.artist, "field 'artistName'", TextView.class);
    target.album = Utils.findRequiredViewAsType(source, R.id.album, "field 'album'", TextView.class);
    target.producer = Utils.findRequiredViewAsType(source, R.id.producer, "field 'producer'", TextView.class);
    target.listenView = Utils.findRequiredViewAsType(source, R.id.listens, "field 'listenView'", TextView.class);
    target.likesWrap = Utils.findRequiredViewAsType(source, R.id.likes_wrap, "field 'likesWrap'", LinearLayout.class);
    target.addLike = Utils.findRequiredViewAsType(source, R.id.add_like, "field 'addLike'", ImageView.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
    // addDislike reads R.id.add_disike, so the layout must keep that exact id.
    target.addDislike = Utils.findRequiredViewAsType(source, R.id.add_disike, "field 'addDislike'", ImageView.class);
    target.dislikesWrap = Utils.findRequiredViewAsType(source, R.id.dislikes_wrap, "field 'dislikesWrap'", LinearLayout.class);
    target.dislikes = Utils.findRequiredViewAsType(source, R.id.dislikes, "field 'dislikes'", TextView.class);
    target.musicName = Utils.findRequiredViewAsType(source, R.id.title, "field 'musicName'", TextView.class);
    target.discountPrice = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discountPrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.pesa = Utils.findRequiredViewAsType(source, R.id.pesa, "field 'pesa'", TextView.class);
    target.genre = Utils.findRequiredViewAsType(source, R.id.genre, "field 'genre'", TextView.class);
    // progress, downloadingProgress and loading are separate LottieAnimationView lookups with
    // distinct ids.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LottieAnimationView.class);
    target.downloadingProgress = Utils.findRequiredViewAsType(source, R.id.downloading_progress, "field 'downloadingProgress'", LottieAnimationView.class);
    target.albumCover = Utils.findRequiredViewAsType(source, R.id.album_cover, "field 'albumCover'", ImageView.class);
    // favorite reads add_favourite and favorited reads remove_favourite. Likewise, addPlaylist and
    // removePlaylist are separate wrappers with their own ids.
    target.favorite = Utils.findRequiredViewAsType(source, R.id.add_favourite, "field 'favorite'", ImageView.class);
    target.addPlaylist = Utils.findRequiredViewAsType(source, R.id.add_playlist, "field 'addPlaylist'", LinearLayout.class);
    target.dismiss = Utils.findRequiredViewAsType(source, R.id.dismiss, "field 'dismiss'", ImageView.class);
    target.favorited = Utils.findRequiredViewAsType(source, R.id.remove_favourite, "field 'favorited'", ImageView.class);
    target.favoriteText = Utils.findRequiredViewAsType(source, R.id.favorite_text, "field 'favoriteText'", TextView.class);
    target.removePlaylist = Utils.findRequiredViewAsType(source, R.id.remove_playlist, "field 'removePlaylist'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LottieAnimationView.class);
    target.loadingWrap = Utils.findRequiredViewAsType(source, R.id.loading_wrap, "field 'loadingWrap'", LinearLayout.class);
    // buy and the wrappers that follow are all LinearLayouts, so any clickable area bound here
    // must be that class in the layout.
    target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", LinearLayout.class);
    target.discountWrap = Utils.findRequiredViewAsType(source, R.id.discounted_wrap, "field 'discountWrap'", LinearLayout.class);
    target.priceWrap = Utils.findRequiredViewAsType(source, R.id.price_wrap, "field 'priceWrap'", LinearLayout.class);
    target.pesaWrap = Utils.findRequiredViewAsType(source, R.id.pesa_wrap, "field 'pesaWrap'", LinearLayout.class);
    target.promoteWrap = Utils.findRequiredViewAsType(source, R.id.promote_wrap, "field 'promoteWrap'", LinearLayout.class);
    // playerView must be an ExoPlayer PlayerView placed under video_view.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'playerView'", PlayerView.class);
    target.downloadWrap = Utils.findRequiredViewAsType(source, R.id.download_wrap, "field 'downloadWrap'", LinearLayout.class);
    target.downloading = Utils.findRequiredViewAsType(source, R.id.downloading, "field 'downloading'", LinearLayout.class);
    // template reads nativeTemplateView, which must be a TemplateView from the Google native ads
    // templates library.
    target.template = Utils.findRequiredViewAsType(source, R.id.nativeTemplateView, "field 'template'", TemplateView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local so the field can be cleared before the views are released.
    MainActivity target = this.target;
    // Reached on a second or later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree. Code that runs after
    // unbind must expect these fields to be null.
    target.main = null;
    target.imageBackground = null;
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
    target.progress = null;
    target.downloadingProgress = null;
    target.albumCover = null;
    target.favorite = null;
    target.addPlaylist = null;
    target.dismiss = null;
    target.favorited = null;
    target.favoriteText = null;
    target.removePlaylist = null;
    target.loading = null;
    target.loadingWrap = null;
    target.buy = null;
    target.discountWrap = null;
    target.priceWrap = null;
    target.pesaWrap = null;
    target.promoteWrap = null;
    target.playerView = null;
    target.downloadWrap = null;
    target.downloading = null;
    // Cleared last, matching its place in the constructor. Any field added to the constructor must
    // be added here too.
    target.template = null;
  }
}
