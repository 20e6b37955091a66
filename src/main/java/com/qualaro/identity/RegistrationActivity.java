/*
 * Collects a sign-up form, checks it and posts it to a registration endpoint, then stores the
 * account details in shared preferences. onCreate binds views, loads an app id saved under
 * "appIdPref", and builds two dialogs up front: a birthday picker that fills the birthday field
 * and a confirmation dialog shown only after a successful reply. The sign-up button runs the terms
 * and gender checks, then validateFields, which copies every input into fields, normalises the
 * mobile number and calls submitForm only when each check passes. submitForm hands those fields to
 * registerUser, whose Volley callbacks hide the progress view and either show the confirmation
 * dialog or bring the button back.
 */
package com.qualaro.identity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.qualaro.identity.shared.Requests;
import com.hbb20.CountryCodePicker;
import com.qualaro.identity.shared.Core;
import com.qualaro.identity.shared.HideKeyboard;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity {
    // preference keys
    public static final String firstName = "firstName";
    public static final String lastName = "lastName";
    public static final String accountEmail = "accountEmail";
    public static final String accountMobile = "accountMobile";
    public static final String artistName = "artistName";
    /**
     * Name of the preferences file that registerUser writes the account keys above into; the app
     * id is read from a separate file, "appIdPref".
     */
    public static final String userPreference = "user_prefs";
    public static final String accountDob = "accountDob";
    public static final String accountLanguage = "accountLanguage";
    public static final String accountCCode = "accountCCode";
    public static final String accountCountry = "accountCountry";
    public static final String accountVerify = "accountVerify";
    public static final String applicationId = "applicationId";
    private static final String TAG = "RegisterActivity";
    private static final String URL_FOR_REGISTRATION = "https://www.registry-service.example/app/register.php";
    private static final int READ = 188;
    private static final int WRITE = 18;
    private static final long GAME_LENGTH_MILLISECONDS = 3000;
    private static final int CAMERA_REQUEST = 1888;

    /**
     * Snapshot of the form, filled by validateFields and read by submitForm and registerUser.
     * verify holds the status text "unverified", not the numeric code, which submitForm makes
     * locally; signupTime, device and app_version are set once in onCreate.
     */
    private String verify, userPhone, country_code, country, appName, phoneWithCode, sFirstName, sLastName, sInputEmail,
        sInputMobile, sBio, sArtist, sInputBday, signupTime, device, sPreferredLanguage, device_language, appId, app_version;
    private EditText signupFirstName;
    @BindView(R.id.ccp) CountryCodePicker codePicker;
    private EditText signupLastName;
    private EditText signupInputEmail;
    private EditText signupInputMobile;

    private TextView title;
    private TextView appTitle;
    private EditText artist;
    private EditText bio;
    private EditText signupInputBday;
    @BindView(R.id.signup_input_language) TextView preferredLanguage;
    @BindView(R.id.btn_signup) Button btnSignUp;
    Dialog customDialog;
    private DatePicker datePicker;
    @BindView(R.id.close) ImageView close;
    private ImageView dismiss;
    private RadioGroup genderRadioGroup;
    /**
     * Bound to the same view id as genderRadioGroup, so both refer to one group: the click handler
     * reads this one and submitForm reads the other.
     */
    @BindView(R.id.gender_radio_group) RadioGroup genderGroup;
    @BindView(R.id.checkbox_agree) CheckBox agree;
    @BindView(R.id.gender_textview) TextView genderText;
    @BindView(R.id.male_radio_btn) RadioButton maleRadioButton;
    @BindView(R.id.female_radio_btn) RadioButton femaleRadioButton;
    private Button submitAction;
    private DateFormat dateFormat;
    private Date thisTime;
    private int GALLERY = 0;
    final int CROP_PIC = 2;
    Dialog registrationDialog;
    @BindView(R.id.chat) LinearLayout chat;
    @BindView(R.id.chatting) LottieAnimationView chatting;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // appId stays null when nothing was saved under the applicationId key.
        SharedPreferences share = this.getSharedPreferences("appIdPref", Context.MODE_PRIVATE);
        appId = share.getString(applicationId, null);
        chatting.setAnimation("bobbly.json");
        chatting.playAnimation();
        title = findViewById(R.id.title);
        appTitle = findViewById(R.id.app_title);
        signupFirstName = findViewById(R.id.signup_first_name);
        signupLastName = findViewById(R.id.signup_last_name);
        signupInputEmail = findViewById(R.id.signup_input_email);
        signupInputMobile = findViewById(R.id.signup_input_mobile);
        signupInputBday = findViewById(R.id.signup_input_bday);
        artist = findViewById(R.id.artist);
        bio = findViewById(R.id.bio);
        // Captured once at creation in the device locale's default date-time style; this text, not
        // the submit time, is later sent as the sign-up time.
        String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
        // The language's display name in the default locale pre-fills the language field, which
        // validateFields later requires to be non-empty.
        device_language = Locale.getDefault().getDisplayLanguage();
        genderRadioGroup = findViewById(R.id.gender_radio_group);
        preferredLanguage.setText(device_language);
        // set up dialogs
        pickDateDialog();
        registerdArtistDialog();

        signupInputBday.setOnClickListener(view -> customDialog.show());

        // Checks run in order: the terms box, then a checked gender button (the label turns red if
        // none), and only then the field checks in validateFields.
        btnSignUp.setOnClickListener(view -> {
            if (agree.isChecked()) {
                int selectedGender = genderGroup.getCheckedRadioButtonId();
                if (selectedGender == View.NO_ID) {
                    genderText.setTextColor(Color.RED);
                }
                else {
                    genderText.setTextColor(getResources().getColor(R.color.golden));
                    validateFields();
                }
            }
            else {
                Toast.makeText(getApplicationContext(), R.string.agree_to_terms, Toast.LENGTH_SHORT).show();
            }
        });
        close.setOnClickListener(view -> finish());

        signupTime = currentDateTimeString;
        dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
        thisTime = Calendar.getInstance().getTime();
        device = Core.DEVICE;
        app_version = Core.BUILD_VERSION;
    }

    /**
     * Builds the non-cancellable birthday dialog once; the picker's max date is five years before
     * now, so later dates cannot be picked.
     */
    private void pickDateDialog() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -5);
        customDialog = new Dialog(RegistrationActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.date_dialog, findViewById(R.id.root));
        customDialog.setContentView(layout);
        customDialog.setCancelable(false);
        submitAction = layout.findViewById(R.id.submit_button);
        datePicker = layout.findViewById(R.id.date_picker);
        dismiss = layout.findViewById(R.id.dismiss);
        datePicker.setMaxDate(c.getTimeInMillis());
        dismiss.setOnClickListener(v -> customDialog.dismiss());
        submitAction.setOnClickListener(v -> {
            // DatePicker months are zero-based, hence the +1: picking 3 January 2010 gives
            // "3/1/2010", which is parsed as dd/MM/yyyy and shown as "Sun, 3 Jan, '2010", the
            // doubled quote printing one quote.
            String dayMill = String.valueOf(datePicker.getDayOfMonth()) + "/" + String.valueOf(datePicker.getMonth() + 1) + "/" + String.valueOf(datePicker.getYear());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date timeDate = simpleDateFormat.parse(dayMill);
                SimpleDateFormat timeFormat = new SimpleDateFormat("EEE, d MMM, ''yyyy");
                String time = timeFormat.format(timeDate);
                signupInputBday.setText(time);
            }
            catch (Exception Excep) {
                System.out.println("Excep" + Excep);
            }
            customDialog.dismiss();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called from validateFields only after every check passes.
     */
    private void submitForm() {
        int selectedId = genderRadioGroup.getCheckedRadioButtonId();
        // Any id other than the female button yields "Male"; the click handler has already
        // required some selection.
        String userRadioSelection = selectedId == R.id.female_radio_btn ? "Female" : "Male";
        // Zero-padded code from 0000 to 9999, e.g. 42 becomes "0042". This local shadows the
        // field: the code travels as code (posted as "verification"), while this.verify,
        // "unverified", travels as verification (posted as "verify" and saved to preferences).
        String verify = String.format("%04d", new SecureRandom().nextInt(10000));
        // The button stays hidden while the request runs; only a failure callback shows it again.
        chat.setVisibility(View.VISIBLE);
        btnSignUp.setVisibility(View.GONE);
        registerUser(sFirstName, sLastName, sArtist, sInputEmail, sBio, appId, sInputMobile, userRadioSelection, sInputBday, signupTime,
            this.verify, sPreferredLanguage, country, country_code, verify, "0", appName);
    }

    /**
     * Posts the form as parameters of a Volley string request on the shared queue; the listeners
     * below run when the reply or error arrives and decide whether the button comes back.
     */
    private void registerUser(String firstname, String lastname, String artist, String email, String bio, String appid,
        String mobile, String gender, String bday, String signuptime, String verification, String language,
        String country, String digits, String code, String follower, String appname) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
            URL_FOR_REGISTRATION, response -> {
            try {
                JSONObject jObj = new JSONObject(response);
                // On success each listed user field must be present; a missing one throws
                // JSONException and lands in the catch below, so preferences are written only for
                // a complete reply.
                if (!jObj.getBoolean("error")) {
                    // User successfully stored in Database
                    // fails with JSONException if any user field is missing
                    jObj.getJSONObject("user").getString("fname");
                    jObj.getJSONObject("user").getString("lname");
                    jObj.getJSONObject("user").getString("mobile");
                    jObj.getJSONObject("user").getString("bday");
                    jObj.getJSONObject("user").getString("email");
                    jObj.getJSONObject("user").getString("language");
                    jObj.getJSONObject("user").getString("country");
                    jObj.getJSONObject("user").getString("verify");
                    // store account details as android preferences
                    sharedpreferences = getSharedPreferences(userPreference, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString(firstName, sFirstName);
                    editor.putString(lastName, sLastName);
                    editor.putString(accountMobile, sInputMobile);
                    editor.putString(accountCCode, country_code);
                    editor.putString(artistName, artist);
                    editor.putString(accountDob, sInputBday);
                    editor.putString(accountEmail, sInputEmail);
                    editor.putString(accountLanguage, sPreferredLanguage);
                    editor.putString(accountCountry, country);
                    // verification here is the status text passed from submitForm, so
                    // accountVerify is saved as "unverified".
                    editor.putString(accountVerify, verification);
                    editor.apply();
                    chat.setVisibility(View.GONE);
                    // The sign-up button stays hidden; the dialog's two buttons either open
                    // verification or close this screen.
                    registrationDialog.show();
                }
                else {
                    chat.setVisibility(View.GONE);
                    btnSignUp.setVisibility(View.VISIBLE);
                    // A missing error_msg also throws JSONException and falls to the catch with
                    // the generic message.
                    String errorMsg = jObj.getString("error_msg");
                    // Error occurred in registration. Get the error
                    // message
                    if (errorMsg.contains("exists")) {
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();

                    }
                    else {
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
                    }
                }

            }
            catch (JSONException e) {
                // Malformed or incomplete replies restore the form so the user can retry.
                chat.setVisibility(View.GONE);
                btnSignUp.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), getString(R.string.some_error), Toast.LENGTH_LONG).show();

            }

        }, error -> {
            // Network or HTTP failures restore the button and hide the progress view, the same end
            // state as a rejected registration.
            Log.e(TAG, "Registration Error: " + error.getMessage());
            Toast.makeText(getApplicationContext(), R.string.error_registering, Toast.LENGTH_LONG).show();
            btnSignUp.setVisibility(View.VISIBLE);
            chat.setVisibility(View.GONE);
        }) {

            // Volley calls this to build the form-encoded body. The names cross over: digits (the
            // dialling code) goes as "code", code (the random four digits) as "verification", and
            // verification as "verify".
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to register url
                Map<String, String> params = new HashMap<String, String>();
                params.put("fname", firstname);
                params.put("lname", lastname);
                params.put("email", email);
                params.put("aname", artist);
                params.put("bio", bio);
                params.put("appid", appid);
                params.put("mobile", mobile);
                params.put("gender", gender);
                params.put("bday", bday);
                params.put("time", signuptime);
                params.put("verify", verification);
                params.put("language", language);
                params.put("country", country);
                params.put("code", digits);
                params.put("verification", code);
                params.put("followers", follower);
                params.put("app", appname);
                return params;
            }

        };

        // Adding request to request queue
        Requests.queue(this).add(strReq);
    }

    /**
     * Reads every input, then checks fields in a fixed order and flags only the first failure with
     * setError; submitForm runs only when all pass.
     */
    private void validateFields() {
        // Dialling code and country name come from the picker; appName and verify are fixed values
        // posted with the form.
        country_code = codePicker.getSelectedCountryCode();
        country = codePicker.getSelectedCountryName();
        appName = "idmusic";
        verify = "unverified";
        sFirstName = signupFirstName.getText().toString();
        sLastName = signupLastName.getText().toString();
        sInputEmail = signupInputEmail.getText().toString().trim();
        sInputMobile = signupInputMobile.getText().toString().trim();
        sArtist = artist.getText().toString();
        sBio = bio.getText().toString();
        sInputBday = signupInputBday.getText().toString();
        sPreferredLanguage = preferredLanguage.getText().toString().trim();
        // The mobile must be at least 8 characters as typed, before non-digits are removed.
        if (TextUtils.isEmpty(sInputMobile) || sInputMobile.equalsIgnoreCase("") || sInputMobile.length() < 8
            || sInputMobile.equals(null)) {
            signupInputMobile.setError(getString(R.string.empty_phone_number));
        }
        else {
            // drop a single leading zero, but keep a "00" prefix
            String checkMobile = sInputMobile.replaceAll("[^0-9]", "");
            boolean zeroZero = checkMobile.substring(0, 1).compareTo("0") == 0
                && checkMobile.substring(1, 2).compareTo("0") != 0;
            String zeroToMatch = zeroZero ? checkMobile.substring(1) : checkMobile;
            sInputMobile = zeroToMatch;
            signupInputMobile.setText(sInputMobile);
            // isValidMail sets the field error itself; since it runs first, an invalid email
            // blocks every later check.
            if (!isValidMail(sInputEmail)) signupInputEmail.setError(getString(R.string.invalid_email));
            else if (TextUtils.isEmpty(sFirstName)) {
                signupFirstName.setError(getString(R.string.did_not_enter_first));
            }
            else if (TextUtils.isEmpty(sLastName)) {
                signupLastName.setError(getString(R.string.did_not_enter_last));
            }
            else if (TextUtils.isEmpty(sInputEmail)) {
                signupInputEmail.setError(getString(R.string.did_not_enter_email));
            }
            else if (TextUtils.isEmpty(sInputBday)) {
                signupInputBday.setError(getString(R.string.did_not_enter_bday));
            }
            else if (TextUtils.isEmpty(sPreferredLanguage)) {
                preferredLanguage.setError(getString(R.string.did_not_enter_language));
            }
            else if (TextUtils.isEmpty(sBio)) {
                bio.setError(getString(R.string.describe_yourself));
            }
            else if (sBio.length() < 50) {
                bio.setError(getString(R.string.description_too_short));
            }
            else if (TextUtils.isEmpty(sArtist)) {
                artist.setError(getString(R.string.empty_artist_name));
            }

            else {
                submitForm();
            }
        }
    }

    /**
     * Blank input returns false only when it is at most 10 characters long; anything else is
     * decided by the platform's phone-number pattern.
     */
    public static boolean isValidPhoneNumber(String input) {
        if (input.trim().equals("") && input.length() <= 10) {
            return false;

        }
        else {
            return Patterns.PHONE.matcher(input).matches();
        }
    }

    /**
     * Builds the non-cancellable success dialog once. Yes opens VerificationActivity with type
     * "Registration" and closes this screen; No just closes it.
     */
    private void registerdArtistDialog() {
        registrationDialog = new Dialog(RegistrationActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.registration_dialog, findViewById(R.id.root));
        registrationDialog.setContentView(layout);
        registrationDialog.setCancelable(false);
        Button btnYes = layout.findViewById(R.id.btn_yes);
        Button btnNo = layout.findViewById(R.id.btn_no);
        btnYes.setOnClickListener(b -> {
            registrationDialog.dismiss();
            Intent intent = new Intent(RegistrationActivity.this, VerificationActivity.class);
            intent.putExtra("type", "Registration");
            startActivity(intent);
            finish();
        });
        btnNo.setOnClickListener(i -> {
            finish();
            registrationDialog.dismiss();
        });
    }

    private boolean isValidMail(String email) {
        boolean check;
        Pattern p;
        Matcher m;
        String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        p = Pattern.compile(EMAIL_STRING);
        m = p.matcher(email);
        check = m.matches();
        if (!check) {
            signupInputEmail.setError(getResources().getString(R.string.invalid_email));
        }

        return check;
    }

    /**
     * The view argument is ignored; the keyboard is hidden through the activity.
     */
    public void hideKeyboard(View view) {
        HideKeyboard.hideKeyboard(this);
    }
}
