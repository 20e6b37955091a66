/*
 * Fills and clears the activity's ButterKnife-annotated fields. The one-argument constructor
 * searches the window's decor view, and the two-argument one looks up each id under the given
 * root. findRequiredViewAsType fails if a view is absent or of another type, so the layout must
 * contain all eleven ids. unbind nulls the same fields and may run only once.
 */
package com.qualaro.identity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hbb20.CountryCodePicker;

public class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the bindings as already released.
   */
  private RegistrationActivity target;

  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    target.codePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'codePicker'", CountryCodePicker.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'agree'", CheckBox.class);
    target.genderGroup = Utils.findRequiredViewAsType(source, R.id.gender_radio_group, "field 'genderGroup'", RadioGroup.class);
    target.maleRadioButton = Utils.findRequiredViewAsType(source, R.id.male_radio_btn, "field 'maleRadioButton'", RadioButton.class);
    target.femaleRadioButton = Utils.findRequiredViewAsType(source, R.id.female_radio_btn, "field 'femaleRadioButton'", RadioButton.class);
    target.genderText = Utils.findRequiredViewAsType(source, R.id.gender_textview, "field 'genderText'", TextView.class);
    target.preferredLanguage = Utils.findRequiredViewAsType(source, R.id.signup_input_language, "field 'preferredLanguage'", TextView.class);
    target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_signup, "field 'btnSignUp'", Button.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", LinearLayout.class);
    target.chatting = Utils.findRequiredViewAsType(source, R.id.chatting, "field 'chatting'", LottieAnimationView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codePicker = null;
    target.agree = null;
    target.genderGroup = null;
    target.maleRadioButton = null;
    target.femaleRadioButton = null;
    target.genderText = null;
    target.preferredLanguage = null;
    target.btnSignUp = null;
    target.chat = null;
    target.chatting = null;
    target.close = null;
  }
}
