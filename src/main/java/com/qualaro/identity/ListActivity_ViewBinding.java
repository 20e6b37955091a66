/*
 * Looks up the five views ListActivity uses by id inside a source view and stores them in the
 * activity's fields: the list, the empty and error wrappers, the retry button and the progress
 * animation. unbind nulls the same fields again. The one-argument constructor searches the
 * window's decor view, so it works only after the activity's content view has been set. unbind may
 * run once; a second call throws.
 */
package com.qualaro.identity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class ListActivity_ViewBinding implements Unbinder {
  private ListActivity target;

  public ListActivity_ViewBinding(ListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListActivity_ViewBinding(ListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.emptyWrap = Utils.findRequiredViewAsType(source, R.id.empty_wrap, "field 'emptyWrap'", LinearLayout.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", Button.class);
    target.errorWrap = Utils.findRequiredViewAsType(source, R.id.error_wrap, "field 'errorWrap'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    ListActivity target = this.target;
    // target doubles as the bound flag. Once it is cleared, any later unbind fails fast instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyWrap = null;
    target.retry = null;
    target.errorWrap = null;
    target.progress = null;
  }
}
