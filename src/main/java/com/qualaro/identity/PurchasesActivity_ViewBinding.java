/*
 * Fills PurchasesActivity's seven annotated view fields, the Lottie progress view included, from a
 * view tree, and nulls them again in unbind. The one-argument constructor searches the activity's
 * decor view. Each view is found by id and cast to its field's type, and a missing or mismatched
 * one fails immediately, naming the field.
 */
package com.qualaro.identity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class PurchasesActivity_ViewBinding implements Unbinder {
  private PurchasesActivity target;

  @UiThread
  public PurchasesActivity_ViewBinding(PurchasesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchasesActivity_ViewBinding(PurchasesActivity target, View source) {
    this.target = target;

    // The list is taken from R.id.purchase, not from R.id.list as on the notifications screen.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.purchase, "field 'recyclerView'", RecyclerView.class);
    target.emptyWrap = Utils.findRequiredViewAsType(source, R.id.empty_wrap, "field 'emptyWrap'", LinearLayout.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", Button.class);
    target.errorWrap = Utils.findRequiredViewAsType(source, R.id.error_wrap, "field 'errorWrap'", LinearLayout.class);
    target.pesa = Utils.findRequiredViewAsType(source, R.id.pesa, "field 'pesa'", TextView.class);
    target.dollar = Utils.findRequiredViewAsType(source, R.id.paypal, "field 'dollar'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what lets the check above reject a repeat unbind with
    // IllegalStateException.
    this.target = null;

    target.recyclerView = null;
    target.emptyWrap = null;
    target.retry = null;
    target.errorWrap = null;
    target.pesa = null;
    target.dollar = null;
    target.progress = null;
  }
}
