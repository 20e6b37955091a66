/*
 * Connects LibraryActivity's view fields to the views of its layout by id, and clears them again.
 * The one-argument constructor searches from the activity window's decor view. The two-argument
 * one assigns each field by looking up one id in the given view. unbind clears every field and
 * drops the target.
 */
package com.qualaro.identity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.ads.nativetemplates.TemplateView;

public class LibraryActivity_ViewBinding implements Unbinder {
  private LibraryActivity target;

  /**
   * Uses the whole window's view tree, so it must run after the activity has called
   * setContentView.
   */
  public LibraryActivity_ViewBinding(LibraryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LibraryActivity_ViewBinding(LibraryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change fails here, at bind time, not later at use.
    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", LinearLayout.class);
    target.playlist = Utils.findRequiredViewAsType(source, R.id.playlist, "field 'playlist'", LinearLayout.class);
    target.myDownloads = Utils.findRequiredViewAsType(source, R.id.my_downloads, "field 'myDownloads'", LinearLayout.class);
    target.songs = Utils.findRequiredViewAsType(source, R.id.songs, "field 'songs'", LinearLayout.class);
    target.template = Utils.findRequiredViewAsType(source, R.id.nativeTemplateView, "field 'template'", TemplateView.class);
    target.newSongs = Utils.findRequiredViewAsType(source, R.id.new_songs, "field 'newSongs'", LinearLayout.class);
    target.rateWrap = Utils.findRequiredViewAsType(source, R.id.rate_wrap, "field 'rateWrap'", LinearLayout.class);
    target.dismiss = Utils.findRequiredViewAsType(source, R.id.dismiss, "field 'dismiss'", ImageView.class);
    target.artists = Utils.findRequiredViewAsType(source, R.id.artists, "field 'artists'", LinearLayout.class);
    target.albums = Utils.findRequiredViewAsType(source, R.id.albums, "field 'albums'", LinearLayout.class);
    target.recent = Utils.findRequiredViewAsType(source, R.id.recent, "field 'recent'", LinearLayout.class);
    target.genre = Utils.findRequiredViewAsType(source, R.id.genre, "field 'genre'", LinearLayout.class);
    target.inbox = Utils.findRequiredViewAsType(source, R.id.inbox, "field 'inbox'", LinearLayout.class);
    target.notificationIcon = Utils.findRequiredViewAsType(source, R.id.notification_icon, "field 'notificationIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    LibraryActivity target = this.target;
    // A second unbind throws, because target is already null; each binding can be undone only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views; any use of these fields
    // after unbind sees null.
    target.imageBackground = null;
    target.history = null;
    target.playlist = null;
    target.myDownloads = null;
    target.songs = null;
    target.template = null;
    target.newSongs = null;
    target.rateWrap = null;
    target.dismiss = null;
    target.artists = null;
    target.albums = null;
    target.recent = null;
    target.genre = null;
    target.inbox = null;
    target.notificationIcon = null;
  }
}
