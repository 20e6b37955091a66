/*
 * Connects each view field of VerificationActivity to the view with the matching id, found under
 * either the window's decor view or a given source view. Every lookup goes through ButterKnife's
 * findRequiredViewAsType, which requires the view to exist with the stated type, and the quoted
 * field name identifies the field if it does not. unbind clears the same fields and drops the
 * target so a second call fails.
 */
package com.qualaro.identity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class VerificationActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; its null value marks the binding as already cleared.
   */
  private VerificationActivity target;

  public VerificationActivity_ViewBinding(VerificationActivity target) {
    // Uses the whole window content as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public VerificationActivity_ViewBinding(VerificationActivity target, View source) {
    this.target = target;

    // Each field is assigned directly, which requires it to be non-private and in the same package
    // as this class.
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.codeOne = Utils.findRequiredViewAsType(source, R.id.code1, "field 'codeOne'", EditText.class);
    target.codeTwo = Utils.findRequiredViewAsType(source, R.id.code2, "field 'codeTwo'", EditText.class);
    target.codeThree = Utils.findRequiredViewAsType(source, R.id.code3, "field 'codeThree'", EditText.class);
    target.codeFour = Utils.findRequiredViewAsType(source, R.id.code4, "field 'codeFour'", EditText.class);
    target.clearText = Utils.findRequiredViewAsType(source, R.id.clear_text, "field 'clearText'", TextView.class);
    target.appTitle = Utils.findRequiredViewAsType(source, R.id.app_title, "field 'appTitle'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.resendCode = Utils.findRequiredViewAsType(source, R.id.resend_code, "field 'resendCode'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.game = Utils.findRequiredViewAsType(source, R.id.game, "field 'game'", LinearLayout.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", LinearLayout.class);
    target.gaming = Utils.findRequiredViewAsType(source, R.id.gaming, "field 'gaming'", LottieAnimationView.class);
    target.chatting = Utils.findRequiredViewAsType(source, R.id.chatting, "field 'chatting'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    VerificationActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views so the activity no longer holds them after unbinding.
    target.main = null;
    target.codeOne = null;
    target.codeTwo = null;
    target.codeThree = null;
    target.codeFour = null;
    target.clearText = null;
    target.appTitle = null;
    target.check = null;
    target.title = null;
    target.description = null;
    target.errorText = null;
    target.resendCode = null;
    target.timer = null;
    target.game = null;
    target.chat = null;
    target.gaming = null;
    target.chatting = null;
  }
}
