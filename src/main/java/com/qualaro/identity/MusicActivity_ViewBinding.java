/*
 * Binds MusicActivity's annotated view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root, so
 * it should run after setContentView has filled it. Each lookup goes through
 * Utils.findRequiredViewAsType, with the field name passed along as a description. unbind works
 * once only: it drops target before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.qualaro.identity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.ads.nativetemplates.TemplateView;

public class MusicActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what guards against clearing the fields twice.
   */
  private MusicActivity target;

  @UiThread
  public MusicActivity_ViewBinding(MusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicActivity_ViewBinding(MusicActivity target, View source) {
    this.target = target;

    // Each id must resolve to a view of the stated class, and the quoted label names the field the
    // view is assigned to.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.musicPhoto = Utils.findRequiredViewAsType(source, R.id.music_photo, "field 'musicPhoto'", ImageView.class);
    target.mainFavorite = Utils.findRequiredViewAsType(source, R.id.main_favorite, "field 'mainFavorite'", RelativeLayout.class);
    target.favorite = Utils.findRequiredViewAsType(source, R.id.add_favourite, "field 'favorite'", ImageView.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", LinearLayout.class);
    target.discountPrice = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discountPrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.favorited = Utils.findRequiredViewAsType(source, R.id.remove_favourite, "field 'favorited'", ImageView.class);
    target.discountWrap = Utils.findRequiredViewAsType(source, R.id.discounted_wrap, "field 'discountWrap'", LinearLayout.class);
    target.priceWrap = Utils.findRequiredViewAsType(source, R.id.price_wrap, "field 'priceWrap'", LinearLayout.class);
    target.pesaWrap = Utils.findRequiredViewAsType(source, R.id.pesa_wrap, "field 'pesaWrap'", LinearLayout.class);
    target.pesaText = Utils.findRequiredViewAsType(source, R.id.pesa_text, "field 'pesaText'", TextView.class);
    target.downloadWrap = Utils.findRequiredViewAsType(source, R.id.download_wrap, "field 'downloadWrap'", LinearLayout.class);
    target.downloading = Utils.findRequiredViewAsType(source, R.id.downloading, "field 'downloading'", LinearLayout.class);
    target.downloadingProgress = Utils.findRequiredViewAsType(source, R.id.downloading_progress, "field 'downloadingProgress'", LottieAnimationView.class);
    target.template = Utils.findRequiredViewAsType(source, R.id.nativeTemplateView, "field 'template'", TemplateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicActivity target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the activity no longer holds views from this hierarchy.
    target.recyclerView = null;
    target.musicPhoto = null;
    target.mainFavorite = null;
    target.favorite = null;
    target.buy = null;
    target.discountPrice = null;
    target.price = null;
    target.favorited = null;
    target.discountWrap = null;
    target.priceWrap = null;
    target.pesaWrap = null;
    target.pesaText = null;
    target.downloadWrap = null;
    target.downloading = null;
    target.downloadingProgress = null;
    target.template = null;
  }
}
