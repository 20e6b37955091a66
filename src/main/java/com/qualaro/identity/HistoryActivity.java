package com.qualaro.identity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Payment history: one choice for paid and one for pending payments, each opening LogsActivity
 * with that type.
 */
public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        findViewById(R.id.paid).setOnClickListener(v -> goToLogs("paid"));
        findViewById(R.id.pending).setOnClickListener(v -> goToLogs("pending"));
        findViewById(R.id.back_arrow).setOnClickListener(v -> finish());
    }

    private void goToLogs(String type) {
        Intent intent = new Intent(this, LogsActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
