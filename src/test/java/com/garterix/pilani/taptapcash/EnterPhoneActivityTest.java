/*
 * Robolectric tests that fill the phone and name fields, click submit and check what reaches a
 * MockWebServer and what the screen does next. The server listens on the port taken from
 * form_base_url, so requests reach it only if that URL names this machine. Answers arrive off the
 * main thread, so the tests poll the main looper before checking toasts.
 */
package com.garterix.pilani.taptapcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class EnterPhoneActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server with an empty
     * request queue.
     */
    private final MockWebServer server = new MockWebServer();
    private EnterPhoneActivity activity;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, so the submit listener is
        // attached before clicks.
        activity = Robolectric.buildActivity(EnterPhoneActivity.class).setup().get();
        server.start(HttpUrl.get(activity.getString(R.string.form_base_url)).port());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void submit(String phone, String name) {
        ((EditText) activity.findViewById(R.id.phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.name)).setText(name);
        activity.findViewById(R.id.submitBtn).performClick();
    }

    /** The answer comes on an OkHttp thread and is handed to the main looper. */
    private void awaitToast() throws InterruptedException {
        // Polls at most 100 times with 50 ms sleeps, so it waits about 5 s at most. Idling the
        // main looper each turn lets the posted callback run, and the loop stops as soon as any
        // toast exists.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void submitPostsTheFormAndOpensTheGameList() throws Exception {
        // A known ANDROID_ID makes the form body predictable for the assertion below.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        // A default MockResponse is an empty 200 answer, which takes the onResponse path.
        server.enqueue(new MockResponse());
        submit("9876543210", "Asha");

        // takeRequest gives null if nothing arrives within 5 s, and the next line then fails with
        // a null pointer.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/YOUR_FORM_ID/formResponse", request.getPath());
        // The field order follows the service arguments: device id, then phone, then name.
        assertEquals("entry.2090484497=device-7&entry.2062912672=9876543210&entry.1139386450=Asha",
                request.getBody().readUtf8());
        awaitToast();
        assertEquals(activity.getString(R.string.phone_sent), ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void emptyPhoneIsRefusedAndNothingIsPosted() {
        submit("", "Asha");
        assertEquals(activity.getString(R.string.phone_required), ShadowToast.getTextOfLatestToast());
        // The count stays 0 because the empty check returns before Retrofit is built.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void failedSendKeepsTheScreenForARetry() throws Exception {
        // DISCONNECT_AT_START drops the connection before any answer, so Retrofit calls onFailure.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        submit("9876543210", "Asha");
        awaitToast();
        assertEquals(activity.getString(R.string.send_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
