/*
 * Checks that each game button starts its own game activity.
 */
package com.garterix.pilani.taptapcash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameListActivityTest {

    @Test
    public void entriesOpenBothGames() {
        GameListActivity activity = Robolectric.buildActivity(GameListActivity.class).setup().get();

        activity.findViewById(R.id.gameOneBtn).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // intent started by the second click.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        activity.findViewById(R.id.gameTwoBtn).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameTwoActivity.class.getName(), started.getComponent().getClassName());
    }
}
