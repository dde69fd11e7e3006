/*
 * Counts taps on a button, shows the running total and paces an interstitial ad across the count:
 * taps 9, 19 and so on up to 99 try to show a loaded ad, and tap 100 opens the phone-entry screen.
 * A reset control sets the count back to zero. A back control asks for confirmation in a dialog
 * before it opens the game list. The ad is requested once in onCreate, again whenever loading
 * fails, and again whenever a show attempt finds nothing ready, while requestInterstitial keeps
 * loads from overlapping. The count is held in a field and is never written to the saved-state
 * bundle.
 */
package com.garterix.pilani.taptapcash;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity{
    private static final String TAG = MainActivity.class.getSimpleName();
    private TextView totalClick;
    private LinearLayout resetTimer, tapBtn;
    private ImageView backBtn;
    private InterstitialAd interstitialAd;
    private TextView confirmBtn, cancelBtn;
    /**
     * Tap count, starting at 0; the tap handler raises it by one per tap, the reset handler sets
     * it to zero and a failed ad show lowers it by one.
     */
    private int counter;
    private TextView phoneTvBox;
    private TextView nameTvBox;
    Class aClass = null;

    private CardView tamil, telugu, holly, bolly, mal, songs, dubbed, other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        tapBtn = findViewById(R.id.tapBtn);
        totalClick = findViewById(R.id.totalClick);
        resetTimer = findViewById(R.id.resetTimer);
        backBtn = findViewById(R.id.backBtn);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Starts the first load here so an ad has time to arrive before the ninth tap.
        requestInterstitial();


        tapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Incremented before the checks, so the first tap is tested as 1; from 8, this tap
                // makes 9 and calls showInterstitial.
                ++counter;

                totalClick.setText(String.valueOf(counter));

                // An interstitial is due one tap before every tenth tap
                if (counter == 9 || counter == 19 || counter == 29 || counter == 39 || counter == 49
                        || counter == 59 || counter == 69 || counter == 79 || counter == 89 || counter == 99) {

                    showInterstitial();


                } else if (counter == 100) {
                    // Reached only when the count equals exactly 100; taps past 100 fall to the
                    // else branch and open nothing.
                    Intent intent = new Intent(getApplicationContext(), EnterPhoneActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Some Thing Went Wrong", Toast.LENGTH_SHORT);
                }
            }
        });

        resetTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Going back to 0 restarts the ad schedule, so the next ad attempt comes at tap 9
                // again.
                counter = 0;

                totalClick.setText(String.valueOf(counter));
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on each back press, and the cancel and confirm fields are
                // reassigned to its buttons.
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setContentView(R.layout.confirm_user_back_dialog);
                cancelBtn = dialog.findViewById(R.id.cancelBtn);
                confirmBtn = dialog.findViewById(R.id.confirmBtn);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), GameListActivity.class);
                        startActivity(intent);
                        // Both dialog buttons dismiss it, and confirm first opens the game list.
                        dialog.dismiss();
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Retries at once after every failure; requestInterstitial starts a load only when
                // none is loading or loaded.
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

                // Closing the ad only logs an event and starts no new load, so the next ad comes
                // from the request made when showInterstitial finds none ready.
                MyApplication.getInstance().trackEvent("Add Close Button", "Add Close Button", "Add Close Button");

            }
        });
    }


    /**
     * At tap 19 with no ad ready, the count drops to 18 and a load is requested, so the user has
     * to tap again to reach 19 and retry.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Toast.makeText(this, "Please wait...", Toast.LENGTH_SHORT).show();
            // Undo the tap so the ad is tried again on the next one
            --counter;
            requestInterstitial();
        }
    }

    private void requestInterstitial() {
        // While a load is running or an ad is waiting, this skips the request, so failed taps do
        // not stack loads; the analytics event is logged only when a load really starts.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            MyApplication.getInstance().trackEvent("Ads Request Button in Game one ", "Ads Request Button in Game one",
                    "Ads Request Button in Game one");

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }


}
