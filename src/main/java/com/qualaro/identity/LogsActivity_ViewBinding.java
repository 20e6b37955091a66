/*
 * Fills the five @BindView fields of LogsActivity from a source view, using the same ids as those
 * annotations, and clears them on unbind. The one-argument constructor searches the decor view, so
 * the content view must be set first. If a required view is missing or is of another type, the
 * lookup fails and names the field from its description string. unbind works once; a second call
 * throws.
 */
package com.qualaro.identity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class LogsActivity_ViewBinding implements Unbinder {
  private LogsActivity target;

  public LogsActivity_ViewBinding(LogsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogsActivity_ViewBinding(LogsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.emptyWrap = Utils.findRequiredViewAsType(source, R.id.empty_wrap, "field 'emptyWrap'", LinearLayout.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", Button.class);
    target.errorWrap = Utils.findRequiredViewAsType(source, R.id.error_wrap, "field 'errorWrap'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    LogsActivity target = this.target;
    // A null target marks bindings that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyWrap = null;
    target.retry = null;
    target.errorWrap = null;
    target.progress = null;
  }
}
