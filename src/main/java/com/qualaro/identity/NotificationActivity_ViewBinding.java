/*
 * Fills NotificationActivity's seven annotated view fields from a view tree and clears them again.
 * The one-argument constructor searches the activity's decor view. Each view is found by id and
 * cast to its field's type, and a missing or mismatched view fails at once, naming the field in
 * the message.
 */
package com.qualaro.identity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // The decor view is the window's root, so every view in the content layout can be reached from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.emptyWrap = Utils.findRequiredViewAsType(source, R.id.empty_wrap, "field 'emptyWrap'", LinearLayout.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", Button.class);
    target.errorWrap = Utils.findRequiredViewAsType(source, R.id.error_wrap, "field 'errorWrap'", LinearLayout.class);
    target.bacArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'bacArrow'", ImageView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before the fields are nulled lets the check above reject a second unbind
    // with IllegalStateException.
    this.target = null;

    target.imageBackground = null;
    target.recyclerView = null;
    target.emptyWrap = null;
    target.retry = null;
    target.errorWrap = null;
    target.bacArrow = null;
    target.clear = null;
  }
}
