package com.qualaro.identity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays for a song or an album, started with the extras MusicActivity sends. M-Pesa pays the "pesa"
 * amount in KES from the mobile saved at registration; card or PayPal pays "amount" in USD. The
 * server records the payment as pending, and the pending logs show.
 */
public class MakePaymentActivity extends AppCompatActivity {
    private static final String PAY = "https://www.music-host.example/app/pay.php";
    public static final String applicationId = "applicationId";

    @BindView(R.id.item) TextView itemText;
    @BindView(R.id.type) TextView typeText;
    @BindView(R.id.mpesa_radio_btn) RadioButton mpesa;
    @BindView(R.id.card_radio_btn) RadioButton card;
    @BindView(R.id.hour_btn) RadioButton hourButton;
    @BindView(R.id.amount) TextView amount;
    @BindView(R.id.currency) TextView currency;
    @BindView(R.id.payment_group) RadioGroup paymentGroup;
    @BindView(R.id.package_group) RadioGroup packageGroup;
    @BindView(R.id.btn_continue) Button btnContinue;
    @BindView(R.id.btn_paypal) Button btnPaypal;
    @BindView(R.id.duration_wrap) LinearLayout durationWrap;
    @BindView(R.id.full_time_wrap) LinearLayout fullTimeWrap;
    @BindView(R.id.date_wrap) LinearLayout dateWrap;
    @BindView(R.id.start_date) EditText startDate;
    @BindView(R.id.end_date) EditText endDate;
    @BindView(R.id.expire) TextView expire;
    @BindView(R.id.payment_duration) TextView paymentDuration;
    @BindView(R.id.loader) LottieAnimationView loader;
    @BindView(R.id.progress) LinearLayout progress;
    @BindView(R.id.duration) Spinner duration;
    @BindView(R.id.full_method) TextView fullMethod;
    @BindView(R.id.dismiss) ImageView dismiss;
    @BindView(R.id.ccp) CountryCodePicker codePicker;

    private String appId, item, type, artist, musicId, usd, pesa, mobile, email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_payment);
        ButterKnife.bind(this);

        appId = getSharedPreferences("appIdPref", Context.MODE_PRIVATE).getString(applicationId, "");
        Intent intent = getIntent();
        item = intent.getStringExtra("item");
        type = intent.getStringExtra("type");
        artist = intent.getStringExtra("artist");
        musicId = intent.getStringExtra("musicId");
        usd = intent.getStringExtra("amount");
        pesa = intent.getStringExtra("pesa");

        SharedPreferences user = getSharedPreferences(RegistrationActivity.userPreference, Context.MODE_PRIVATE);
        email = user.getString(RegistrationActivity.accountEmail, "");
        String countryCode = user.getString(RegistrationActivity.accountCCode, null);
        if (!TextUtils.isEmpty(countryCode)) {
            codePicker.setCountryForPhoneCode(Integer.parseInt(countryCode));
        }
        mobile = user.getString(RegistrationActivity.accountMobile, "");
        if (!mobile.isEmpty()) {
            mobile = codePicker.getSelectedCountryCode() + mobile;
        }

        loader.setAnimation("bobbly.json");
        itemText.setText(item);
        typeText.setText(type);
        amount.setText(usd);
        currency.setText("USD");

        paymentGroup.setOnCheckedChangeListener((group, checkedId) -> {
            boolean byMpesa = checkedId == R.id.mpesa_radio_btn;
            amount.setText(byMpesa ? pesa : usd);
            currency.setText(byMpesa ? "KES" : "USD");
            btnContinue.setVisibility(byMpesa ? View.VISIBLE : View.GONE);
            btnPaypal.setVisibility(byMpesa ? View.GONE : View.VISIBLE);
        });

        btnContinue.setOnClickListener(v -> pay("M-Pesa", "KES", pesa));
        btnPaypal.setOnClickListener(v -> pay("PayPal", "USD", usd));
        dismiss.setOnClickListener(v -> finish());
    }

    private void pay(String method, String currencyCode, String sum) {
        progress.setVisibility(View.VISIBLE);
        loader.playAnimation();
        btnContinue.setEnabled(false);
        btnPaypal.setEnabled(false);
        StringRequest request = new StringRequest(Request.Method.POST, PAY, response -> {
            try {
                JSONObject payment = new JSONObject(response).getJSONArray("result").getJSONObject(0);
                Toast.makeText(this, getString(R.string.payment_pending, payment.optString("paymentcode")), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this, LogsActivity.class);
                intent.putExtra("type", payment.optString("status"));
                startActivity(intent);
                finish();
            } catch (JSONException e) {
                paymentFailed();
            }
        }, error -> paymentFailed()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", appId);
                params.put("item", item == null ? "" : item);
                params.put("type", type == null ? "" : type);
                params.put("artist", artist == null ? "" : artist);
                params.put("musicId", musicId == null ? "" : musicId);
                params.put("method", method);
                params.put("currency", currencyCode);
                params.put("amount", sum == null ? "" : sum);
                params.put("mobile", mobile);
                params.put("email", email);
                return params;
            }
        };
        Requests.queue(this).add(request);
    }

    /** Says so and lets the user try again. */
    private void paymentFailed() {
        progress.setVisibility(View.GONE);
        btnContinue.setEnabled(true);
        btnPaypal.setEnabled(true);
        Toast.makeText(this, R.string.payment_failed, Toast.LENGTH_LONG).show();
    }
}
