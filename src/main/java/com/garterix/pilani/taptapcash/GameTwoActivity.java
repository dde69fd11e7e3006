/*
 * Runs one 40-second tap round in which a single target moves among nine buttons.
 * moveTargetRunnable reposts itself on mHandler every 400 ms and uses showTapButton to leave only
 * one button visible. Each tap raises counter, and exactly 100 taps opens EnterPhoneActivity. A
 * one-shot Timer ends the round, and a CountDownTimer shows the time left. The shared flag field
 * decides whether the end of the round calls onGameOver: onStop and a confirmed back-exit raise
 * it. That method either shows the interstitial, whose close restarts this activity, or passes the
 * score to GameTwoOverActivity.
 */
package com.garterix.pilani.taptapcash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class GameTwoActivity extends AppCompatActivity
{
    private static final String TAG = "MainActivity";
    private TextView totalClick ;
    /**
     * Taps made in this round. The nine click listeners raise it, onGameOver reads it, and
     * showInterstitial lowers it by one when no ad is ready.
     */
    private int counter;
    private InterstitialAd interstitialAd;
    /**
     * Target slot from 1 to 9, written by moveTargetRunnable just before it calls showTapButton.
     */
    int randomNumber;
    /**
     * Built when the activity is constructed on the main thread, so postDelayed runs
     * moveTargetRunnable there, where it may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Zero while the player is still in the round. onStop and the exit dialog's ok button raise it
     * and nothing resets it, so once it is nonzero the 40-second task only stops the target.
     */
    int flag = 0;
    private LinearLayout tapBtn1,tapBtn2,tapBtn3,tapBtn4,tapBtn5,tapBtn6,tapBtn7,tapBtn8,tapBtn9;
    private TextView timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_two_layout);
        tapBtn1 =  findViewById(R.id.tapBtn1);
        tapBtn2 =  findViewById(R.id.tapBtn2);
        tapBtn3 =  findViewById(R.id.tapBtn3);
        tapBtn4 =  findViewById(R.id.tapBtn4);
        tapBtn5 =  findViewById(R.id.tapBtn5);
        tapBtn6 = findViewById(R.id.tapBtn6);
        tapBtn7 =  findViewById(R.id.tapBtn7);
        tapBtn8 =  findViewById(R.id.tapBtn8);
        tapBtn9 =  findViewById(R.id.tapBtn9);
        totalClick = findViewById(R.id.totalClick);
        timer = findViewById(R.id.timer);
        // Ads are initialised and the unit id is set before requestInterstitial, because loadAd
        // needs the unit id already in place.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        requestInterstitial();
        // Called directly rather than posted, so the first target appears at once. Each run then
        // schedules the next one itself.
        moveTargetRunnable.run();

        // End the round after 40 seconds; only report game over if the player hasn't left.
        Timer roundTimer = new Timer();
        // Fires once on the Timer's own thread 40000 ms after onCreate and hands the round's end
        // to the main thread, where flag is read and the ad may be shown. Both branches stop the
        // moving target, but only a player still in the round gets the result screen.
        roundTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if(flag==0){
                            mHandler.removeCallbacks(moveTargetRunnable);
                            onGameOver();
                        }
                        else{
                            mHandler.removeCallbacks(moveTargetRunnable);
                        }
                    }
                });
            }
        }, 40000);

        // Counts down the same 40 seconds for display, ticking about once a second. For example,
        // 35400 ms left gives 0 hours, 0 minutes and 35 seconds, shown as "00:00:35".
        new CountDownTimer(40000, 1000) {

            public void onTick(long millisUntilFinished) {
                timer.setText(String.format(FORMAT,
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                // Writes the zero time explicitly because the last tick usually lands above 0 and
                // would leave a nonzero value on screen.
                timer.setText("00:00:00");
            }
        }.start();



        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Retries at once after a failure. The guard in requestInterstitial means a retry
                // only starts when no load is running and no ad is loaded.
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
                // Closing the ad replaces this round with a fresh GameTwoActivity, so the counter
                // starts again at 0.
                MyApplication.getInstance().trackEvent("Add Close Button", "Add Close Button","Add Close Button");
                Intent intent = new Intent(getApplicationContext(), GameTwoActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The nine listeners are identical. Only the button that showTapButton left VISIBLE can be
        // seen and tapped, so any tap counts the same however the target moves. The == test fires
        // once, on the change from 99 to 100. Later taps keep counting without opening another
        // screen. If the new screen stops this one, onStop raises flag and the 40-second task then
        // skips onGameOver.
        tapBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                counter++;
                totalClick.setText(String.valueOf(counter));
                if(counter==100){
                    Intent intent = new Intent(getApplicationContext(), EnterPhoneActivity.class);
                    startActivity(intent);
                }
            }
        });
        tapBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                counter++;
                totalClick.setText(String.valueOf(counter));
                if(counter==100){
                    Intent intent = new Intent(getApplicationContext(), EnterPhoneActivity.class);
                    startActivity(intent);
                }
            }
        });
        tapBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                counter++;
                totalClick.setText(String.valueOf(counter));
                if(counter==100){
                    Intent intent = new Intent(getApplicationContext(), EnterPhoneActivity.class);
                    startActivity(intent);
                }
            }
        });
        tapBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                counter++;
                totalClick.setText(String.valueOf(counter));
                if(counter==100){
                    Intent intent = new Intent(getApplicationContext(), EnterPhoneActivity.class);
                    startActivity(intent);
                }
            }
        });
        tapBtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                counter++;
                totalClick.setText(String.valueOf(counter));
                if(counter==100){
                    Intent intent = new Intent(getApplicationContext(), EnterPhoneActivity.class);
                    startActivity(intent);
                }
            }
        });
        tapBtn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                counter++;
                totalClick.setText(String.valueOf(counter));
                if(counter==100){
                    Intent intent = new Intent(getApplicationContext(), EnterPhoneActivity.class);
                    startActivity(intent);
                }
            }
        });
        tapBtn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                counter++;
                totalClick.setText(String.valueOf(counter));
                if(counter==100){
                    Intent intent = new Intent(getApplicationContext(), EnterPhoneActivity.class);
                    startActivity(intent);
                }
            }
        });
        tapBtn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                counter++;
                totalClick.setText(String.valueOf(counter));
                if(counter==100){
                    Intent intent = new Intent(getApplicationContext(), EnterPhoneActivity.class);
                    startActivity(intent);
                }
            }
        });
        tapBtn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                counter++;
                totalClick.setText(String.valueOf(counter));
                if(counter==100){
                    Intent intent = new Intent(getApplicationContext(), EnterPhoneActivity.class);
                    startActivity(intent);
                }
            }
        });

    }
    /**
     * Shows the ad only if it has finished loading. Otherwise it warns the player, takes one tap
     * off counter and starts a load so that a later call can succeed.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        else {
            Toast.makeText(this, "Please wait...", Toast.LENGTH_SHORT).show();
            counter--;
            requestInterstitial();


        }
    }

    private static final String FORMAT = "%02d:%02d:%02d";

    /**
     * Also logs an analytics event, but only when a load is actually started. A second call made
     * while a load is pending neither logs nor requests again.
     */
    private void requestInterstitial()
    {
        // Request a new ad if one isn't already loaded.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            MyApplication.getInstance().trackEvent("Ads Request Button in Game Two ", "Ads Request Button in Game Two","Ads Request Button in Game Two");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }


    // Moves the tap target to a random button every 400 ms.
    Runnable moveTargetRunnable = new Runnable() {
        @Override
        public void run() {
            // nextInt(9) gives 0 to 8, and adding one maps that onto the branches 1 to 9 in
            // showTapButton.
            Random random = new Random();
            randomNumber = random.nextInt(9) + 1;
            showTapButton();
            // Keeps rescheduling until removeCallbacks(moveTargetRunnable) is called from the timer
            // task.
            mHandler.postDelayed(this, 400);
        }
    };
    /**
     * Makes exactly the chosen button VISIBLE and all others INVISIBLE. INVISIBLE keeps each
     * button's space, so the grid does not shift as the target moves. A value outside 1 to 9 would
     * match no branch and leave the buttons as they were.
     */
    private void showTapButton(){
        if(randomNumber==1){
            tapBtn1.setVisibility(View.VISIBLE);
            tapBtn2.setVisibility(View.INVISIBLE);
            tapBtn3.setVisibility(View.INVISIBLE);
            tapBtn4.setVisibility(View.INVISIBLE);
            tapBtn5.setVisibility(View.INVISIBLE);
            tapBtn6.setVisibility(View.INVISIBLE);
            tapBtn7.setVisibility(View.INVISIBLE);
            tapBtn8.setVisibility(View.INVISIBLE);
            tapBtn9.setVisibility(View.INVISIBLE);
        }
        else    if(randomNumber==2){
            tapBtn1.setVisibility(View.INVISIBLE);
            tapBtn2.setVisibility(View.VISIBLE);
            tapBtn3.setVisibility(View.INVISIBLE);
            tapBtn4.setVisibility(View.INVISIBLE);
            tapBtn5.setVisibility(View.INVISIBLE);
            tapBtn6.setVisibility(View.INVISIBLE);
            tapBtn7.setVisibility(View.INVISIBLE);
            tapBtn8.setVisibility(View.INVISIBLE);
            tapBtn9.setVisibility(View.INVISIBLE);
        }
        else    if(randomNumber==3){
            tapBtn1.setVisibility(View.INVISIBLE);
            tapBtn2.setVisibility(View.INVISIBLE);
            tapBtn3.setVisibility(View.VISIBLE);
            tapBtn4.setVisibility(View.INVISIBLE);
            tapBtn5.setVisibility(View.INVISIBLE);
            tapBtn6.setVisibility(View.INVISIBLE);
            tapBtn7.setVisibility(View.INVISIBLE);
            tapBtn8.setVisibility(View.INVISIBLE);
            tapBtn9.setVisibility(View.INVISIBLE);
        }
        else    if(randomNumber==4){
            tapBtn1.setVisibility(View.INVISIBLE);
            tapBtn2.setVisibility(View.INVISIBLE);
            tapBtn3.setVisibility(View.INVISIBLE);
            tapBtn4.setVisibility(View.VISIBLE);
            tapBtn5.setVisibility(View.INVISIBLE);
            tapBtn6.setVisibility(View.INVISIBLE);
            tapBtn7.setVisibility(View.INVISIBLE);
            tapBtn8.setVisibility(View.INVISIBLE);
            tapBtn9.setVisibility(View.INVISIBLE);
        }
        else    if(randomNumber==5){
            tapBtn1.setVisibility(View.INVISIBLE);
            tapBtn2.setVisibility(View.INVISIBLE);
            tapBtn3.setVisibility(View.INVISIBLE);
            tapBtn4.setVisibility(View.INVISIBLE);
            tapBtn5.setVisibility(View.VISIBLE);
            tapBtn6.setVisibility(View.INVISIBLE);
            tapBtn7.setVisibility(View.INVISIBLE);
            tapBtn8.setVisibility(View.INVISIBLE);
            tapBtn9.setVisibility(View.INVISIBLE);
        }
        else    if(randomNumber==6){
            tapBtn1.setVisibility(View.INVISIBLE);
            tapBtn2.setVisibility(View.INVISIBLE);
            tapBtn3.setVisibility(View.INVISIBLE);
            tapBtn4.setVisibility(View.INVISIBLE);
            tapBtn5.setVisibility(View.INVISIBLE);
            tapBtn6.setVisibility(View.VISIBLE);
            tapBtn7.setVisibility(View.INVISIBLE);
            tapBtn8.setVisibility(View.INVISIBLE);
            tapBtn9.setVisibility(View.INVISIBLE);
        }
        else    if(randomNumber==7){
            tapBtn1.setVisibility(View.INVISIBLE);
            tapBtn2.setVisibility(View.INVISIBLE);
            tapBtn3.setVisibility(View.INVISIBLE);
            tapBtn4.setVisibility(View.INVISIBLE);
            tapBtn5.setVisibility(View.INVISIBLE);
            tapBtn6.setVisibility(View.INVISIBLE);
            tapBtn7.setVisibility(View.VISIBLE);
            tapBtn8.setVisibility(View.INVISIBLE);
            tapBtn9.setVisibility(View.INVISIBLE);
        }
        else    if(randomNumber==8){
            tapBtn1.setVisibility(View.INVISIBLE);
            tapBtn2.setVisibility(View.INVISIBLE);
            tapBtn3.setVisibility(View.INVISIBLE);
            tapBtn4.setVisibility(View.INVISIBLE);
            tapBtn5.setVisibility(View.INVISIBLE);
            tapBtn6.setVisibility(View.INVISIBLE);
            tapBtn7.setVisibility(View.INVISIBLE);
            tapBtn8.setVisibility(View.VISIBLE);
            tapBtn9.setVisibility(View.INVISIBLE);
        }
        else    if(randomNumber==9){
            tapBtn1.setVisibility(View.INVISIBLE);
            tapBtn2.setVisibility(View.INVISIBLE);
            tapBtn3.setVisibility(View.INVISIBLE);
            tapBtn4.setVisibility(View.INVISIBLE);
            tapBtn5.setVisibility(View.INVISIBLE);
            tapBtn6.setVisibility(View.INVISIBLE);
            tapBtn7.setVisibility(View.INVISIBLE);
            tapBtn8.setVisibility(View.INVISIBLE);
            tapBtn9.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Reached from the 40-second task only while flag is 0. With exactly 100 taps it shows a
     * loaded ad, and closing that ad restarts the game through onAdClosed. With no ad loaded it
     * opens EnterPhoneActivity directly. Below 100 the score goes to the result screen under the
     * "score" key, which GameTwoOverActivity reads back. A count above 100 matches neither branch,
     * so nothing is started.
     */
    public void onGameOver(){
        if(counter==100){
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            else {
               Intent intent = new Intent(this, EnterPhoneActivity.class);
                startActivity(intent);
            }
        }

        else if(counter<100){

            Intent intent= new Intent(this, GameTwoOverActivity.class);
            intent.putExtra("score", counter);
            startActivity(intent);

        }
    }

    @Override
    public void onBackPressed() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Skips the dialog if the activity is already finishing, since a dialog cannot be
                // attached to a window that is going away.
                if (!GameTwoActivity.this.isFinishing()) {
                    new AlertDialog.Builder(GameTwoActivity.this)
                            .setTitle("Exit Game")
                            .setMessage("Are You Sure !!")
                            .setCancelable(false)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Raising flag before leaving keeps the pending 40-second task
                                    // from calling onGameOver after this screen has closed.
                                    flag++;
                                    Log.d("value of flag", String.valueOf(flag));
                                    Intent intent = new Intent(GameTwoActivity.this, GameListActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                // Does nothing beyond the dialog's own dismissal, so the round,
                                // both timers and the moving target carry on.
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                }
            }
        });
    }
    /**
     * Every stop raises flag, whether from the home button, another activity covering this one or
     * the exit path. A round that loses the foreground therefore never reaches onGameOver.
     */
    public void onStop() {
        super.onStop();
        flag++;
    }
}
