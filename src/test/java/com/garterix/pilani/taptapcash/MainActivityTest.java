/*
 * Robolectric tests of the first game: a counter that an ad interrupts on due taps, a tap that is
 * taken back when no ad is loaded, a reset button, phone entry at 100 taps and a back dialog. The
 * ad loads on a later turn of the main looper, so some tests idle it between taps.
 */
package com.garterix.pilani.taptapcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private TextView totalClick;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        totalClick = activity.findViewById(R.id.totalClick);
    }

    /**
     * Each performClick runs the tap handler at once on the test thread.
     */
    private void tap(int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(R.id.tapBtn).performClick();
        }
    }

    @Test
    public void tapsCountAndTheLoadedAdIsShownAtNine() {
        tap(8);
        assertEquals("8", totalClick.getText().toString());
        tap(1);
        assertEquals("9", totalClick.getText().toString());
        // No "Please wait..." toast at the ninth tap means that an ad was ready and shown.
        assertNull(ShadowToast.getLatestToast());
        // Closing the ad is the event that the app records in the log.
        boolean closeTracked = false;
        // MyApplication logs under its simple class name, so this reads the events that trackEvent
        // recorded.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyApplication")) {
            // The |= operator keeps the result true once any entry mentions the ad close.
            closeTracked |= item.msg.contains("Add Close Button");
        }
        assertTrue(closeTracked);
        tap(1);
        assertEquals("10", totalClick.getText().toString());
    }

    @Test
    public void dueTapWithoutAnAdIsTakenBackUntilOneLoads() {
        tap(18);
        tap(1);
        // The 19th tap is refused here because the ad shown at nine was used up and none has
        // loaded since.
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // The refused tap was taken back: the next one is the 19th again and meets the loaded ad.
        ShadowToast.reset();
        tap(1);
        // The count reads 19 rather than 20, so the refused tap did not stay counted.
        assertEquals("19", totalClick.getText().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void resetAndTheHundredthTap() {
        tap(5);
        // Reset sets the count back to 0 even after five taps.
        activity.findViewById(R.id.resetTimer).performClick();
        assertEquals("0", totalClick.getText().toString());

        // Ads fall due many times on the way to 100 taps. Idling after each tap lets the next ad
        // load, and refused taps are taken back, so the loop allows up to 200 taps and stops once
        // the counter reads 100.
        for (int i = 0; i < 200 && !"100".contentEquals(totalClick.getText()); i++) {
            tap(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterPhoneActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void backAsksAndConfirmOpensTheGameList() {
        activity.findViewById(R.id.backBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog, so no activity is started.
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.backBtn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Confirm closes the dialog and opens the game list.
        dialog.findViewById(R.id.confirmBtn).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameListActivity.class.getName(), started.getComponent().getClassName());
    }
}
