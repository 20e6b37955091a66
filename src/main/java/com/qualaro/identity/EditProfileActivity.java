/*
 * Shows the signed-up account's profile from the user_prefs store and lets the user edit and save
 * it. onCreate fills the fields from the stored values. save sends the edited values to the server
 * and, only when the reply reports success, writes that same set back to the store. goToSales
 * opens the purchases screen for the stored artist name, with the type "music" or "album".
 */
package com.qualaro.identity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.qualaro.identity.shared.Requests;

import java.util.HashMap;
import java.util.Map;

/**
 * Profile of the account saved in user_prefs at registration: edits and saves it on the server and
 * in user_prefs, and opens the artist's music and album sales.
 */
public class EditProfileActivity extends AppCompatActivity {
    private static final String UPDATE_PROFILE = "https://www.music-host.example/app/update_profile.php";
    /**
     * Opened once in onCreate and used afterwards by save and goToSales.
     */
    private SharedPreferences prefs;
    private EditText firstName, lastName, artistName, mobile, language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // The store file and its keys are constants on RegistrationActivity, so this screen reads
        // what registration wrote there.
        prefs = getSharedPreferences(RegistrationActivity.userPreference, Context.MODE_PRIVATE);
        TextView email = findViewById(R.id.email);
        firstName = findViewById(R.id.first_name);
        lastName = findViewById(R.id.last_name);
        artistName = findViewById(R.id.artist_name);
        mobile = findViewById(R.id.mobile);
        language = findViewById(R.id.language);

        // Each missing key falls back to an empty string, so a field with no stored value starts
        // blank, not null.
        email.setText(prefs.getString(RegistrationActivity.accountEmail, ""));
        firstName.setText(prefs.getString(RegistrationActivity.firstName, ""));
        lastName.setText(prefs.getString(RegistrationActivity.lastName, ""));
        artistName.setText(prefs.getString(RegistrationActivity.artistName, ""));
        mobile.setText(prefs.getString(RegistrationActivity.accountMobile, ""));
        language.setText(prefs.getString(RegistrationActivity.accountLanguage, ""));

        findViewById(R.id.save).setOnClickListener(v -> save());
        findViewById(R.id.music_sales).setOnClickListener(v -> goToSales("music"));
        findViewById(R.id.album_sales).setOnClickListener(v -> goToSales("album"));
        findViewById(R.id.close).setOnClickListener(v -> finish());
    }

    private void goToSales(String type) {
        Intent intent = new Intent(this, PurchasesActivity.class);
        intent.putExtra("type", type);
        // Passes the saved artist name, not the text in the artistName field, so unsaved edits do
        // not change whose sales are opened.
        intent.putExtra("artist", prefs.getString(RegistrationActivity.artistName, ""));
        startActivity(intent);
    }

    private void save() {
        // Built once, before the request, and used both as the POST body and as the source of the
        // values written to prefs, so the store gets exactly the values that were sent.
        Map<String, String> params = new HashMap<>();
        // The email comes from prefs, not from a field, because its view is a plain TextView; the
        // server is assumed to find the account by it.
        params.put("email", prefs.getString(RegistrationActivity.accountEmail, ""));
        // Trimming means "  Ann " is sent and stored as "Ann".
        params.put("fname", firstName.getText().toString().trim());
        params.put("lname", lastName.getText().toString().trim());
        params.put("aname", artistName.getText().toString().trim());
        params.put("mobile", mobile.getText().toString().trim());
        params.put("language", language.getText().toString().trim());
        StringRequest request = new StringRequest(Request.Method.POST, UPDATE_PROFILE, response -> {
            // Success is judged by the text "successfully" appearing anywhere in the reply; any
            // other reply leaves prefs as they were.
            if (response.contains("successfully")) {
                prefs.edit()
                        .putString(RegistrationActivity.firstName, params.get("fname"))
                        .putString(RegistrationActivity.lastName, params.get("lname"))
                        .putString(RegistrationActivity.artistName, params.get("aname"))
                        .putString(RegistrationActivity.accountMobile, params.get("mobile"))
                        .putString(RegistrationActivity.accountLanguage, params.get("language"))
                        .apply();
            }
            // The server's reply is shown as is, whether it reports success or not.
            Toast.makeText(this, response, Toast.LENGTH_LONG).show();
        }, error -> Toast.makeText(this, R.string.connection_error_encounter, Toast.LENGTH_LONG).show()) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        Requests.queue(this).add(request);
    }
}
