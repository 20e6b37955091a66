/*
 * Runs the email verification screen: on start it asks the backend whether a code is already
 * stored for the saved email and, if none is, creates a random four-digit code and posts it. The
 * user types one digit per box, text watchers move focus along the boxes, and the check button
 * joins the digits and posts them with the email. A code that comes back verified, or is promoted
 * to verified by a second request, stores that status in shared preferences and opens the profile
 * editor. All four requests share one error handler, and their responses are delivered on the UI
 * thread after onCreate has bound the views.
 */
package com.qualaro.identity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.qualaro.identity.shared.Requests;
import com.google.android.material.snackbar.Snackbar;
import com.qualaro.identity.shared.HideKeyboard;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerificationActivity extends AppCompatActivity {
    /**
     * Backend endpoints, each sent form fields through its request's getParams:
     * CHANGE_VERIFICATION sets the status to verified, EMAIL_VERIFICATION checks an entered code,
     * UPDATE_VERIFICATION stores a new code, and VERIFICATION_EXISTS reports whether a code is
     * stored.
     */
    private static final String CHANGE_VERIFICATION = "https://www.app-backend.example/app/verify.php";
    private static final String EMAIL_VERIFICATION = "https://www.app-backend.example/app/email_verification.php";
    private static final String UPDATE_VERIFICATION = "https://www.app-backend.example/app/update_code.php";
    private static final String VERIFICATION_EXISTS = "https://www.app-backend.example/app/verification_exists.php";
    /**
     * Views injected by ButterKnife.bind in onCreate through the generated binding class; they are
     * null before that call and after unbind.
     */
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.code1)
    EditText codeOne;
    @BindView(R.id.code2)
    EditText codeTwo;
    @BindView(R.id.code3)
    EditText codeThree;
    @BindView(R.id.code4)
    EditText codeFour;
    @BindView(R.id.clear_text)
    TextView clearText;
    @BindView(R.id.app_title)
    TextView appTitle;
    @BindView(R.id.check)
    Button check;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.resend_code)
    TextView resendCode;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.game)
    LinearLayout game;
    @BindView(R.id.chat)
    LinearLayout chat;
    @BindView(R.id.gaming)
    LottieAnimationView gaming;
    @BindView(R.id.chatting)
    LottieAnimationView chatting;


    /**
     * onlineUserid and onlineVerified come from the verifyCode response, typeOfVisit starts as the
     * "type" intent extra and is forwarded to the profile screen, and totalCode holds the last
     * joined entry from the four boxes.
     */
    private String onlineUserid, typeOfVisit, totalCode;
    SharedPreferences sharedpreferences;

    /**
     * Last code produced by generateCode; it is sent to the backend and is not compared locally
     * with what the user types.
     */
    private String verificationCode;
    private String maskedEmail;
    private String userEmail;
    private String app;
    private String onlineVerified;

    /**
     * Keys and file name for the private preferences: accountEmail is read at start, and
     * accountVerify is written as "verified" once the check succeeds.
     */
    public static final String accountEmail = "accountEmail";
    public static final String accountVerify = "accountVerify";
    public static final String userPreference = "user_prefs";

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        // Must run before any view field is touched, or every injected field is still null.
        ButterKnife.bind(this);

        SharedPreferences prefs = getSharedPreferences(userPreference, MODE_PRIVATE);
        // Null when no email was stored; masking is then skipped and maskedEmail stays null.
        userEmail = prefs.getString(accountEmail, null);
        app = getString(R.string.app_name);
        //get page to open
        Intent intent = getIntent();
        typeOfVisit = intent.getStringExtra("type");
        // The request is asynchronous, so its response arrives after onCreate returns and the
        // listeners below are already attached.
        verificationExists(userEmail);

        gaming.setAnimation("bobbly.json");
        gaming.playAnimation();
        chatting.setAnimation("bobbly.json");
        chatting.playAnimation();

        if(!TextUtils.isEmpty(userEmail)) {
            maskedEmail = userEmail.replaceAll("(^[^@]{3}|(?!^)\\G)[^@]", "$1*");
        }

        //set description message
        description.setText(getString(R.string.please_get_verification_code, maskedEmail));

        // Empties all four boxes and returns focus to the first so entry restarts at the
        // beginning.
        clearText.setOnClickListener(v -> {
            codeOne.setText("");
            codeTwo.setText("");
            codeThree.setText("");
            codeFour.setText("");
            codeOne.requestFocus();
            codeOne.setCursorVisible(true);
            clearText.setVisibility(View.GONE);
        });
        check.setOnClickListener(v -> {
            check.setBackgroundColor(getResources().getColor(R.color.colorGrey));
            errorText.setVisibility(View.GONE);
            resendCode.setVisibility(View.INVISIBLE);
            //get entered verification
            String code1 = codeOne.getText().toString().trim();
            String code2 = codeTwo.getText().toString().trim();
            String code3 = codeThree.getText().toString().trim();
            String code4 = codeFour.getText().toString().trim();
            // Joined before validation so checkCode can read it from the field.
            totalCode = code1+code2+code3+code4;

            // Boxes are checked in order and only the first empty one gets an error, so the user
            // fixes them left to right.
            if (codeOne.getText().toString().trim().isEmpty()){
                codeOne.setError(getString(R.string.enter_verification));
            } else if (codeTwo.getText().toString().trim().isEmpty()){
                codeTwo.setError(getString(R.string.enter_verification));
            }  else if (codeThree.getText().toString().trim().isEmpty()){
                codeThree.setError(getString(R.string.enter_verification));
            }  else if (codeFour.getText().toString().trim().isEmpty()){
                codeFour.setError(getString(R.string.enter_verification));
            }  else {

                // A box can hold more than one character, so length guards the join: "12", "3",
                // "4", "5" gives "12345", length 5, and shows the invalid-code message instead of
                // sending.
                if(totalCode.length()==4) {
                    checkCode();
                    // Hiding the button blocks a second submission while the request runs; the
                    // error and wrong-code paths show it again.
                    check.setVisibility(View.GONE);
                } else {
                    check.setBackgroundColor(getResources().getColor(R.color.colorGrey));
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getString(R.string.invalid_code));
                }
            }
        });

        // Hides the prompt and shows the game animation while a fresh code is generated and
        // stored; generateVerification hides the animation when the reply comes.
        resendCode.setOnClickListener(v -> {
            resendCode.setVisibility(View.INVISIBLE);
            errorText.setVisibility(View.GONE);
            clearText.setVisibility(View.GONE);
            resendCode.setTextColor(getResources().getColor(R.color.golden));
            chat.setVisibility(View.GONE);
            game.setVisibility(View.VISIBLE);
            //call method to update new code
            generateCode();
        });


    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Watchers are attached here, after onCreate has bound the boxes; each non-empty change
        // moves focus to the next box so digits can be typed in one go.
        codeOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                errorText.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    codeOne.clearFocus();
                    codeTwo.requestFocus();
                    codeTwo.setCursorVisible(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        codeTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    codeTwo.clearFocus();
                    codeThree.requestFocus();
                    codeThree.setCursorVisible(true);
                }
                // Any change in the second box shows the clear option, even when that change
                // deletes the digit.
                clearText.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                errorText.setVisibility(View.GONE);
            }
        });
        codeThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    codeThree.clearFocus();
                    codeFour.requestFocus();
                    codeFour.setCursorVisible(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                errorText.setVisibility(View.GONE);
            }
        });

        codeFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last box hides the keyboard on every change since no box follows it.
                HideKeyboard.hideKeyboard(VerificationActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                errorText.setVisibility(View.GONE);
                // Dropping focus after the final digit leaves the check button as the next action.
                codeFour.clearFocus();
                HideKeyboard.hideKeyboard(VerificationActivity.this);
            }
        });
    }

    /**
     * Shows the chat animation for the duration of the request; verifyCode hides it again on every
     * reply path.
     */
    private void checkCode()  {
        chat.setVisibility(View.VISIBLE);
        verifyCode(totalCode, userEmail);
    }

    /**
     * Posts the entered code and email and expects JSON of the form
     * {"result":[{"id":...,"verify":...}]}; an empty id means the code did not match.
     */
    private void verifyCode(final String code, final String email) {
        StringRequest sr = new StringRequest(Request.Method.POST, EMAIL_VERIFICATION, response -> {

                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");

                    // An empty result array or a non-JSON body throws here and falls through to
                    // the catch, which shows the wrong-code message.
                    final JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    onlineUserid = jsonObject1.optString("id");
                    onlineVerified = jsonObject1.optString("verify");
                    // Already verified on the server: the status is stored locally first, then the
                    // profile screen replaces this one.
                    if (onlineVerified.equalsIgnoreCase("verified")){ //go to the profile
                        saveVerification();
                        goToEditProfile();

                    } else if (onlineVerified.equalsIgnoreCase("unverified")) {
                        // Code matched but the account is still unverified, so a second request
                        // promotes it before navigating.
                        verified(userEmail);
                    }

                    game.setVisibility(View.GONE);
                    chat.setVisibility(View.GONE);
                    timer.setVisibility(View.GONE);

                    // optString returns "" for a missing id, so a reply without one is treated the
                    // same as a wrong code.
                    if (onlineUserid.isEmpty()) {
                        errorText.setVisibility(View.VISIBLE);
                        resendCode.setVisibility(View.VISIBLE);
                        errorText.setText(getResources().getText(R.string.wrong_code));
                        check.setVisibility(View.VISIBLE);
                    }

                } catch(JSONException e) {
                    // Same visible outcome as an empty id: wrong-code message, resend link and
                    // check button restored.
                    e.printStackTrace();
                    chat.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getResources().getText(R.string.wrong_code));
                    resendCode.setVisibility(View.VISIBLE);
                    check.setBackgroundColor(getResources().getColor(R.color.colorGrey));
                    check.setVisibility(View.VISIBLE);
                }

        }, error -> incaseWeEncounterError()){
                    @Override
                    protected Map<String , String > getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("code",code);
                        params.put("email",email);
                        return params;
                    }

                };

                RequestQueue requestQueue = Requests.queue(this);
                requestQueue.add(sr);

    }

    /**
     * Stores a new code for the email with status "unverified"; on a reply containing
     * "successfully" the boxes are cleared for the new entry, and any reply text is shown as a
     * toast.
     */
    private void generateVerification( String code, String email, String app) {
        StringRequest sr = new StringRequest(Request.Method.POST, UPDATE_VERIFICATION, response -> {
                if (response.contains("successfully")) {
                    Toast.makeText(VerificationActivity.this, response, Toast.LENGTH_LONG).show();
                    codeOne.setText("");
                    codeTwo.setText("");
                    codeThree.setText("");
                    codeFour.setText("");
                    clearText.setVisibility(View.GONE);
                }
                else {
                    Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                }
                // Runs for both outcomes so the animation started by the resend click always
                // stops.
                game.setVisibility(View.GONE);

            } ,error -> incaseWeEncounterError())
            {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("code", code );
                    params.put("email", email);
                    params.put("status", "unverified");
                    params.put("app", app);

                    return params;
                }
            };
            RequestQueue requestQueue = Requests.queue(VerificationActivity.this);
            requestQueue.add(sr);
        }

    /**
     * Asks the backend to mark the email verified; only a reply containing "done" counts as
     * success, anything else is shown to the user.
     */
    private void verified(final String email) {
        StringRequest sr = new StringRequest(Request.Method.POST,CHANGE_VERIFICATION, response -> {

                if (response.contains("done")) {
                    // Set before goToEditProfile so the extra it puts on the intent carries
                    // "revisit".
                    typeOfVisit = "revisit";
                    goToEditProfile();
                    // finish() inside goToEditProfile does not stop this method, so the status is
                    // still saved and the button hidden afterwards.
                    saveVerification();
                    check.setVisibility(View.GONE);
                }
                else {
                    //there is one error
                    Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                }

            }, error -> incaseWeEncounterError())
            {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("email", email);
                    params.put("status", "verified");

                    return params;
                }
            };
            RequestQueue requestQueue = Requests.queue(VerificationActivity.this);
            requestQueue.add(sr);
    }

    /**
     * Records success locally under accountVerify; apply() writes asynchronously and does not
     * report failure.
     */
    private void saveVerification() {
            //save verification status in shared preferences
            sharedpreferences = getSharedPreferences(userPreference, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString(accountVerify, "verified");
            editor.apply();
        }

        /**
         * Shared network-failure handler for all four requests: stops both animations, shows the
         * connection message and restores the check button so the user can try again.
         */
        private void incaseWeEncounterError() {
            game.setVisibility(View.GONE);
            chat.setVisibility(View.GONE);
            check.setVisibility(View.VISIBLE);
            codeOne.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.connection_error_encounter);
            timer.setVisibility(View.GONE);
            check.setBackgroundColor(getResources().getColor(R.color.colorGrey));
        }

        /**
         * Replaces this screen with the profile editor, passing typeOfVisit as "type"; finish()
         * removes verification from the back stack.
         */
        private void goToEditProfile() {
            //take user to EditProfileActivity
            Intent intent = new Intent(VerificationActivity.this, EditProfileActivity.class);
            intent.putExtra("type", typeOfVisit);
            startActivity(intent);
            finish();
        }

    /**
     * Called once from onCreate; if no code is stored yet, one is generated automatically,
     * otherwise a snackbar offers to reveal the resend link.
     */
    private void verificationExists(final String email) {
        StringRequest sr = new StringRequest(Request.Method.POST, VERIFICATION_EXISTS, response -> {

                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    final JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    // optString also returns "" when the key is missing, so a reply without
                    // "verification" triggers generation too.
                    if (jsonObject1.optString("verification").equalsIgnoreCase("")) {
                        generateCode();
                    } else {
                        Snackbar.make(main, "Generate new code", Snackbar.LENGTH_LONG)
                                .setAction("OK", v -> resendCode.setVisibility(View.VISIBLE)).show();
                    }

                } catch(JSONException e) {
                    e.printStackTrace();
                    // An unreadable reply still leaves the user a way to request a code.
                    resendCode.setVisibility(View.VISIBLE);
                }

        },  error -> incaseWeEncounterError()){
                    @Override
                    protected Map<String , String > getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("email",email);
                        return params;
                    }

                };

                RequestQueue requestQueue = Requests.queue(this);
                requestQueue.add(sr);

    }

    /**
     * Creates a code and immediately posts it with the stored email and app name; it does not
     * check whether a request is already running.
     */
    private void generateCode() {
        SecureRandom random = new SecureRandom();
        int generatedCode = random.nextInt(10000);
        // nextInt(10000) yields 0 to 9999 and %04d pads to four digits, so 42 becomes "0042",
        // matching the four single-digit boxes.
        verificationCode = String.format("%04d", generatedCode);
        //call method to update code on database
        generateVerification(verificationCode, userEmail, app);
    }
}
