/*
 * Robolectric tests of the result screen, started with a score of 42 in its intent. They check
 * that the score is shown, that try again replays only while an ad is ready, the share intent, the
 * back action and the dialog form of the result.
 */
package com.garterix.pilani.taptapcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTwoOverActivityTest {
    private GameTwoOverActivity activity;

    @Before
    public void setUp() {
        // The score travels under the key "score", the same key GameTwoActivity fills.
        Intent intent = new Intent().putExtra("score", 42);
        activity = Robolectric.buildActivity(GameTwoOverActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheScoreAndTryAgainReplaysAfterTheAd() {
        assertEquals("42", ((TextView) activity.findViewById(R.id.score)).getText().toString());

        // The ad loaded during setup is shown here; closing it starts a new round.
        activity.findViewById(R.id.tryagain).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameTwoActivity.class.getName(), started.getComponent().getClassName());

        // The ad is used up: the player is asked to wait and stays.
        activity.findViewById(R.id.tryagain).performClick();
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
        // No intent is queued because the refused click neither shows an ad nor starts the game.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void challengeSharesTheScoreAndBackOpensTheGameList() {
        // The share is sent to one named package as plain ACTION_SEND text that carries the score.
        activity.findViewById(R.id.challenge).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        // Only the part ": 42 taps" is checked, so the wording around the score can change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(": 42 taps"));

        activity.onBackPressed();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void tryagainShowsTheResultAsADialog() {
        // tryagain is called directly; the dialog must hold its own try-again button.
        activity.tryagain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tryagain));
    }
}
