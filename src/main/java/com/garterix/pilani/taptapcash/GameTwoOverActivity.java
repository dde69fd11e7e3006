/*
 * Shows the score from the finished round, passed in the "score" extra, and offers two actions.
 * Try again shows an interstitial first, and closing it starts a new GameTwoActivity. Challenge
 * shares the score as plain text through ACTION_SEND. Back opens the game list. This screen is not
 * finished on any of these paths except the back key of the dialog built in tryagain(), which
 * calls finish.
 */
package com.garterix.pilani.taptapcash;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class GameTwoOverActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    private TextView score;
    private TextView challenge;
    private TextView tryagain;
    private int counter;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ongameover_dialog);
        // Expects the launching intent to carry extras. GameTwoActivity.onGameOver always adds
        // "score", but an intent with no extras would make getExtras return null and throw here.
        counter = getIntent().getExtras().getInt("score");
        tryagain = findViewById(R.id.tryagain);
        score = findViewById(R.id.score);
        score.setText(String.valueOf(counter));
        challenge = findViewById(R.id.challenge);
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        requestInterstitial();


        // A new game can only start through the ad's onAdClosed. If the ad is not loaded yet, the
        // player sees a toast and has to tap again after the load.
        tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitial();
            }
        });
        challenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().trackEvent("Button Click", "Challenge Button","Challenge Button Click");
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, My score in the new tap tap cash app is : "+counter+" taps in 50 sec and I challenge you to beat it.  Everytime you score  100 taps in 50 sec you earn Rs 10 in paytm \n\n Play Store Link : https://store-link.example/app");
                sendIntent.setType("text/plain");
                // Limits the share to one target package. If no activity in that package handles
                // ACTION_SEND, startActivity throws ActivityNotFoundException.
                sendIntent.setPackage("com.whatsapp");
                startActivity(sendIntent);
            }
        });
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                requestInterstitial();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdClosed() {
                MyApplication.getInstance().trackEvent("Add Close Button", "Add Close Button","Add Close Button");
                // This screen stays on the back stack beneath the new game because finish is not
                // called.
                Intent intent = new Intent(GameTwoOverActivity.this, GameTwoActivity.class);
                startActivity(intent);
            }
        });


    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, GameListActivity.class);
        startActivity(intent);
    }
    private void showInterstitial() {


        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        else {

            Toast.makeText(this, "Please wait...", Toast.LENGTH_SHORT).show();
            requestInterstitial();
        }
    }


    private void requestInterstitial()
    {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            MyApplication.getInstance().trackEvent("Ads Request Button in Game two over ", "Ads Request Button in Game Two Over","Ads Request Button in Game Two Over");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }
    /**
     * Runs on the UI thread and shows a Dialog built from the same layout. The click listener is
     * attached to the activity's own tryagain view, not to a view inside the dialog. onKey returns
     * true for every key, so the dialog consumes all key events. Back additionally finishes the
     * activity and dismisses the dialog.
     */
    public void tryagain() {
        runOnUiThread(new Runnable() {
            public void run() {
                final Dialog dialog = new Dialog(GameTwoOverActivity.this);
                dialog.setContentView(R.layout.ongameover_dialog);

                tryagain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showInterstitial();
                    }
                });
                dialog.show();

                dialog.setOnKeyListener(new Dialog.OnKeyListener()
                {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK)
                        {
                            finish();
                            dialog.dismiss();
                        }
                        return true;
                    }
                });

            }
        });
    }



}
