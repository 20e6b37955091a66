/*
 * Binds the views of MakePaymentActivity by id from a source view and nulls them in unbind. These
 * are radio buttons and groups, text and date fields, a spinner, two buttons, a country code
 * picker and a loading animation. Every lookup is required and typed, so each id must exist in the
 * layout with the listed widget class, or binding fails and names the field. The one-argument
 * constructor searches the decor view, so the content view must be set first, and unbind may run
 * only once.
 */
package com.qualaro.identity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hbb20.CountryCodePicker;

public class MakePaymentActivity_ViewBinding implements Unbinder {
  private MakePaymentActivity target;

  public MakePaymentActivity_ViewBinding(MakePaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakePaymentActivity_ViewBinding(MakePaymentActivity target, View source) {
    this.target = target;

    // itemText reads R.id.item and typeText reads R.id.type, so the field names and ids differ.
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item, "field 'itemText'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeText'", TextView.class);
    // mpesa, card and hourButton are single RadioButtons. The RadioGroups paymentGroup and
    // packageGroup are bound separately below.
    target.mpesa = Utils.findRequiredViewAsType(source, R.id.mpesa_radio_btn, "field 'mpesa'", RadioButton.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card_radio_btn, "field 'card'", RadioButton.class);
    target.hourButton = Utils.findRequiredViewAsType(source, R.id.hour_btn, "field 'hourButton'", RadioButton.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    target.paymentGroup = Utils.findRequiredViewAsType(source, R.id.payment_group, "field 'paymentGroup'", RadioGroup.class);
    target.packageGroup = Utils.findRequiredViewAsType(source, R.id.package_group, "field 'packageGroup'", RadioGroup.class);
    // btnContinue and btnPaypal are two distinct Buttons, each with its own id.
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
    target.btnPaypal = Utils.findRequiredViewAsType(source, R.id.btn_paypal, "field 'btnPaypal'", Button.class);
    target.durationWrap = Utils.findRequiredViewAsType(source, R.id.duration_wrap, "field 'durationWrap'", LinearLayout.class);
    target.fullTimeWrap = Utils.findRequiredViewAsType(source, R.id.full_time_wrap, "field 'fullTimeWrap'", LinearLayout.class);
    target.dateWrap = Utils.findRequiredViewAsType(source, R.id.date_wrap, "field 'dateWrap'", LinearLayout.class);
    // startDate and endDate are editable fields, unlike the TextViews bound around them.
    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", EditText.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", EditText.class);
    target.expire = Utils.findRequiredViewAsType(source, R.id.expire, "field 'expire'", TextView.class);
    target.paymentDuration = Utils.findRequiredViewAsType(source, R.id.payment_duration, "field 'paymentDuration'", TextView.class);
    // loader is the Lottie animation here. progress is a LinearLayout, unlike the
    // LottieAnimationView bound as progress for the other activities.
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", LottieAnimationView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LinearLayout.class);
    // duration must be a Spinner in the layout.
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", Spinner.class);
    target.fullMethod = Utils.findRequiredViewAsType(source, R.id.full_method, "field 'fullMethod'", TextView.class);
    target.dismiss = Utils.findRequiredViewAsType(source, R.id.dismiss, "field 'dismiss'", ImageView.class);
    // codePicker reads R.id.ccp and must be a CountryCodePicker from the com.hbb20 library.
    target.codePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'codePicker'", CountryCodePicker.class);
  }

  @Override
  public void unbind() {
    MakePaymentActivity target = this.target;
    // A cleared target means unbind has already run, and the exception stops a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is nulled here, in the same order, so the activity stops
    // holding its views.
    target.itemText = null;
    target.typeText = null;
    target.mpesa = null;
    target.card = null;
    target.hourButton = null;
    target.amount = null;
    target.currency = null;
    target.paymentGroup = null;
    target.packageGroup = null;
    target.btnContinue = null;
    target.btnPaypal = null;
    target.durationWrap = null;
    target.fullTimeWrap = null;
    target.dateWrap = null;
    target.startDate = null;
    target.endDate = null;
    target.expire = null;
    target.paymentDuration = null;
    target.loader = null;
    target.progress = null;
    target.duration = null;
    target.fullMethod = null;
    target.dismiss = null;
    target.codePicker = null;
  }
}
