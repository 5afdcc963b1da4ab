/*
 * Robolectric tests of the home screen, the screen-mirroring splash, its instruction screen and
 * the wireless display button. Each test builds real activities and drives them through clicks and
 * results. It then checks the started intents, request codes, drawable resource ids, toasts,
 * visibility and log lines. Ads and analytics are checked only through INFO logs under the tags
 * "Ads", "FacebookAds" and "FirebaseAnalytics", so the tests depend on those messages. setUp
 * builds a TestMedia with true and clears the log buffer before each test.
 */
package com.sysatia.screenmirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysatia.screenmirroring.ActivityScreenMirroring.InstructionActivity;
import com.sysatia.screenmirroring.ActivityScreenMirroring.SplashScreenActivity;
import com.sysatia.screenmirroring.Photo.MainActivity;
import com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1.MainActivity1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home hub, the screen-mirroring screen, its instructions and casting. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        new TestMedia(true);
        // Clearing the log keeps lines from earlier tests out of the logged checks.
        ShadowLog.clear();
    }

    private static int imageOf(ImageView view) {
        // Each image is compared by the resource id its drawable was created from, as Robolectric
        // records it, so the assertions use plain R.drawable values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static boolean logged(String tag, String text) {
        // A line matches on its tag, on INFO level and on the message containing the text, so part
        // of a message is enough.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.type == Log.INFO && l.msg.contains(text));
    }

    @Test
    public void launcherOpensHomeWithThreeButtons() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must point at the home screen, which is then built from
        // that same intent.
        assertEquals(SelectOptionActivity.class.getName(), launch.getComponent().getClassName());
        SelectOptionActivity home = Robolectric.buildActivity(SelectOptionActivity.class, launch).setup().get();
        assertEquals(R.drawable.btn_screen, imageOf(home.screenMirroringButton));
        assertEquals(R.drawable.btn_photo, imageOf(home.photoButton));
        assertEquals(R.drawable.btn_videoplayer, imageOf(home.videoButton));
    }

    @Test
    public void eachButtonOpensItsPartShowsTheAdAndLogsItsEvent() {
        SelectOptionActivity home = Robolectric.buildActivity(SelectOptionActivity.class).setup().get();
        // The four arrays are paired by index: button, target screen, analytics event and pressed
        // image.
        ImageView[] buttons = {home.screenMirroringButton, home.photoButton, home.videoButton};
        Class<?>[] targets = {SplashScreenActivity.class, MainActivity.class, MainActivity1.class};
        String[] events = {"ScreenMirroring Clicked", "Photo Clicked", "VideoPlayer Clicked"};
        int[] pressed = {R.drawable.btn_screen1, R.drawable.btn_photo1, R.drawable.btn_videoplayer1};
        for (int i = 0; i < 3; i++) {
            // Clearing at each round means the log checks see only the lines from this click.
            ShadowLog.clear();
            buttons[i].performClick();
            ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(targets[i].getName(), started.intent.getComponent().getClassName());
            // All three parts are started for a result with request code 100.
            assertEquals(100, started.requestCode);
            // After a tap, the button shows its pressed image until a result comes back.
            assertEquals(pressed[i], imageOf(buttons[i]));
            assertTrue(logged("FirebaseAnalytics", events[i]));
            // An ad must show on every tap, not only the first, so a new one has to be loaded
            // after each close.
            assertTrue("the interstitial shows", logged("Ads", "interstitial shown"));
            // the closed ad is followed by the next one, ready for the next tap
            assertTrue(home.interstitialAd.isLoaded());
        }
    }

    @Test
    public void returningRestoresTheUnpressedImages() {
        ActivityController<SelectOptionActivity> controller = Robolectric.buildActivity(SelectOptionActivity.class).setup();
        SelectOptionActivity home = controller.get();
        home.photoButton.performClick();
        home.videoButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // A cancelled result with no data, as when the user backs out of the opened part.
        shadowOf(home).receiveResult(started.intent, android.app.Activity.RESULT_CANCELED, null);
        // One result resets both buttons, not only the one whose screen was taken.
        assertEquals(R.drawable.btn_photo, imageOf(home.photoButton));
        assertEquals(R.drawable.btn_videoplayer, imageOf(home.videoButton));
    }

    @Test
    public void instructionsShowTheDeviceAndTheAd() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.instructionButton.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(InstructionActivity.class.getName(), next.getComponent().getClassName());

        InstructionActivity instruction = Robolectric.buildActivity(InstructionActivity.class, next).setup().get();
        // The instruction screen shows Build's model, product, OS release and SDK level as text.
        assertEquals(Build.MODEL, ((TextView) instruction.findViewById(R.id.modelName)).getText().toString());
        assertEquals(Build.PRODUCT, ((TextView) instruction.findViewById(R.id.productName)).getText().toString());
        assertEquals(Build.VERSION.RELEASE, ((TextView) instruction.findViewById(R.id.osVersionName)).getText().toString());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT),
                ((TextView) instruction.findViewById(R.id.versionSDKVersion)).getText().toString());
        // The Facebook interstitial is already logged as shown once setup has finished.
        assertTrue(logged("FacebookAds", "interstitial shown"));

        assertEquals(View.VISIBLE, instruction.adProgressLayout.getVisibility());
        // The progress layout is still visible after setup and gone after 5000 ms of main-looper
        // time have passed; a longer delay in the screen would fail here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(View.GONE, instruction.adProgressLayout.getVisibility());

        // Back on each screen finishes only that screen, first the instructions and then the
        // splash.
        instruction.backButton.performClick();
        assertTrue(instruction.isFinishing());
        splash.backButton.performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void widiSwitchesWifiOnAndOpensWirelessDisplaySettings() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so the assertion shows that the button turns it on.
        wifi.setWifiEnabled(false);
        InstructionActivity instruction = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        instruction.widiButton.performClick();
        assertTrue(wifi.isWifiEnabled());
        // The screen is checked only by the intent action of the wireless display settings.
        assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", shadowOf(instruction).getNextStartedActivity().getAction());
    }

    @Test
    public void widiWithNoSettingsScreenEndsInTheToast() {
        // With checkActivities on, starting an activity that nothing resolves throws, as on a
        // device without that settings screen.
        shadowOf(app).checkActivities(true);
        InstructionActivity instruction = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        instruction.widiButton.performClick();
        assertEquals("Device not supported", ShadowToast.getTextOfLatestToast());
        // No intent is recorded, because the failed start ends in the toast instead.
        assertEquals(null, shadowOf(instruction).getNextStartedActivity());
    }
}
