/*
 * Collects a phone number and a name and sends them, with the device's ANDROID_ID, through a
 * Retrofit service built on each submit click. An empty phone is refused before any network work
 * starts. Once the service answers, a toast is shown, GameListActivity is started and this screen
 * finishes. On a network failure, only a toast is shown and the typed values stay for another try.
 */
package com.garterix.pilani.taptapcash;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Phone entry for a player who reached 100 taps: posts the device id, phone number and name to the
 * form through QuestionsSpreadsheetWebService.
 */
public class EnterPhoneActivity extends AppCompatActivity {
    private EditText phoneTvBox;
    private EditText nameTvBox;
    private TextView submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_phone_layout);
        phoneTvBox = findViewById(R.id.phone);
        nameTvBox = findViewById(R.id.name);
        submitBtn = findViewById(R.id.submitBtn);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means a phone made only of spaces counts as empty and is refused
                // here.
                String phone = phoneTvBox.getText().toString().trim();
                if (phone.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.phone_required, Toast.LENGTH_SHORT).show();
                    return;
                }
                String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                // A new Retrofit instance is built on every click from the form_base_url string.
                // No converter is added, so the service's call must use a body type that Retrofit
                // handles without one, such as the Void it returns here.
                QuestionsSpreadsheetWebService webService = new Retrofit.Builder()
                        .baseUrl(getString(R.string.form_base_url))
                        .build()
                        .create(QuestionsSpreadsheetWebService.class);
                // The name is trimmed but may be empty; only the phone is required. enqueue
                // returns at once, and the outcome arrives later in one of the two callbacks.
                webService.completeQuestionnaire(deviceId, phone, nameTvBox.getText().toString().trim())
                        .enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                // Callbacks come on an OkHttp thread: the screen is changed on the UI thread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), R.string.phone_sent, Toast.LENGTH_SHORT).show();
                                        startActivity(new Intent(getApplicationContext(), GameListActivity.class));
                                        // Finishing removes the phone screen, so back from the
                                        // game list does not return to it.
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Nothing is started or finished, so the player can press
                                        // submit again.
                                        Toast.makeText(getApplicationContext(), R.string.send_failed, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
            }
        });
    }
}
