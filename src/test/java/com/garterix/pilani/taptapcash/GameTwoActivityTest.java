/*
 * Robolectric tests of the second game: nine tap targets with one shown at a time, a tap counter,
 * a 40 s round clock, phone entry at 100 taps, an ad at game over and an exit dialog. The round's
 * end runs on a java.util.Timer in real time, while moves and the clock run on the main looper,
 * which the tests advance by hand.
 */
package com.garterix.pilani.taptapcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameTwoActivityTest {
    /**
     * The nine target ids that visibleTarget scans; it asserts that exactly one of them is
     * visible.
     */
    private static final int[] TARGETS = {R.id.tapBtn1, R.id.tapBtn2, R.id.tapBtn3, R.id.tapBtn4,
            R.id.tapBtn5, R.id.tapBtn6, R.id.tapBtn7, R.id.tapBtn8, R.id.tapBtn9};
    private ActivityController<GameTwoActivity> controller;
    private GameTwoActivity activity;
    private long createdAt;

    @Before
    public void setUp() {
        // The time is taken before setup, so the later sleep counts from before the round's timer
        // starts.
        createdAt = System.currentTimeMillis();
        controller = Robolectric.buildActivity(GameTwoActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Leaving the screen keeps the round's 40 s timer from ending it during a later test.
        controller.pause().stop();
    }

    /**
     * Fails unless exactly one target is visible and returns that one; a tap on a hidden view
     * would prove nothing.
     */
    private View visibleTarget() {
        View visible = null;
        int count = 0;
        for (int id : TARGETS) {
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
                visible = activity.findViewById(id);
                count++;
            }
        }
        assertEquals(1, count);
        return visible;
    }

    @Test
    public void oneTargetAtATimeCountsAndTheClockRunsDown() {
        TextView totalClick = activity.findViewById(R.id.totalClick);
        TextView timer = activity.findViewById(R.id.timer);
        visibleTarget().performClick();
        assertEquals("1", totalClick.getText().toString());

        // Within 400 ms the target moves: hidden here, one shows again.
        for (int id : TARGETS) {
            activity.findViewById(id).setVisibility(View.INVISIBLE);
        }
        // Advancing the looper 400 ms runs the scheduled move, which must show a target again
        // after all nine were hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        visibleTarget().performClick();
        assertEquals("2", totalClick.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // About 5.4 s of looper time has passed since the round began (0.4 s plus 5 s), and 34
        // whole seconds are expected on the clock.
        assertEquals("00:00:34", timer.getText().toString());
    }

    @Test
    public void roundEndBelowHundredOpensTheResultWithTheScoreOnTheMainThread() throws Exception {
        visibleTarget().performClick();
        // The round ends on a java.util.Timer after 40 s of real time; its end must wait for the
        // main thread, where the ad and the screens belong.
        Thread.sleep(Math.max(0, createdAt + 42000 - System.currentTimeMillis()));
        // Nothing is started until the main looper runs, which shows that the end is posted to the
        // main thread rather than run on the timer thread.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameTwoOverActivity.class.getName(), started.getComponent().getClassName());
        // The -1 default tells a missing extra apart from a real score; one tap was made, so 1 is
        // expected.
        assertEquals(1, started.getIntExtra("score", -1));
    }

    @Test
    public void hundredthTapOpensPhoneEntryAndGameOverAtHundredShowsTheAd() {
        for (int i = 0; i < 100; i++) {
            visibleTarget().performClick();
        }
        // Only the first started intent is checked, so phone entry must be the first screen
        // started within 100 taps.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterPhoneActivity.class.getName(), started.getComponent().getClassName());

        // The loaded ad is shown; closing it starts a new round.
        activity.onGameOver();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameTwoActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void backAsksExitGameAndOkOpensTheGameList() {
        // onBackPressed is called directly; the expected dialog title is the literal "Exit Game".
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit Game", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work queued by the positive button run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameListActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
