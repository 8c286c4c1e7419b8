/*
 * Robolectric tests that launch GameActivity before each test, call the methods the game's Unity
 * scripts would call, and judge the outcome from log lines, window manager views, dialogs and
 * process state. The ad and platform SDKs post their answers to the main looper, so nothing they
 * report happens until idle() drains it. That is why each call is followed by idle(), and why a
 * check made before idle() sees only what happened synchronously. Log counts are taken per tag and
 * message substring, so each assertion is a count of matching calls.
 */
package com.wellavia.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void launch() {
        // setup() drives the activity through create, start and resume and makes it visible, so
        // every test starts with the game view on screen.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    private static void idle() {
        // Runs every task due on the main looper; the stub SDKs answer loads, init and login this
        // way, so skipping it leaves those callbacks pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches by substring, so "GameSDKAd.OnSdkCallback" counts every UnitySendMessage to that
     * method whatever its message, while the quoted form counts only the empty-message call.
     */
    private static long logs(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    private void initGameSdk() {
        activity.InitGameSdk();
        idle();
    }

    /**
     * Picks the window whose layout height is exactly 180 px; it returns null once that window is
     * removed, and would return any other window of that height too.
     */
    private ViewGroup bannerStrip() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
        for (View view : windowManager.getViews()) {
            if (view.getLayoutParams().height == 180) {
                return (ViewGroup) view;
            }
        }
        return null;
    }

    private boolean pressBack() {
        // Only ACTION_DOWN is sent, and the result is whether the activity consumed the key.
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void appStartInitialisesThePlatformAndEndsItsSplash() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MMApplication);
        assertEquals(1, logs("MMApplication", "Init success"));
        assertTrue(MMApplication.miSplashEnd);
    }

    @Test
    public void launchedGameActivityIsUnitysCurrentActivityAndShowsTheGameView() {
        assertSame(activity, UnityPlayer.currentActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0).isShown());
    }

    @Test
    public void initGameSdkInitialisesMediationPreloadsARewardVideoAndLogsIn() {
        initGameSdk();
        assertTrue(activity.sdkInitFinish);
        assertEquals(1, logs("MMAdRewardVideo", "load"));
        assertEquals(1, logs("MiCommplatform", "miLogin"));
        assertEquals(1, logs("MiCommplatform", "requestPermission"));
        assertEquals(1, logs("MiCommplatform", "onUserAgreed"));
    }

    @Test
    public void failedMediationInitStillLogsIn() throws Exception {
        // The static appID is blanked by reflection so the stub mediation init takes its empty-id
        // branch and calls onFailed.
        Field appId = GameActivity.class.getDeclaredField("appID");
        appId.setAccessible(true);
        Object given = appId.get(null);
        appId.set(null, "");
        try {
            initGameSdk();
        } finally {
            // Restores the value even if initGameSdk throws, so the static is not left empty.
            appId.set(null, given);
        }
        // Failure leaves sdkInitFinish false and no reward video is preloaded, yet login still
        // runs once.
        assertFalse(activity.sdkInitFinish);
        assertEquals(0, logs("MMAdRewardVideo", "load"));
        assertEquals(1, logs("MiCommplatform", "miLogin"));
    }

    @Test
    public void rewardAdIsDroppedBeforeInitThenShownAndReportedToUnityOnce() {
        activity.LoadOrShowRewardAd();
        idle();
        // Before init the call is dropped: no permission request and no showAd.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(0, logs("MMRewardVideoAd", "showAd"));

        initGameSdk();
        activity.LoadOrShowRewardAd();
        idle();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // After init the preloaded video is shown and Unity gets one callback with an empty
        // message; the load count of 2 is the preload plus the reload after showing.
        assertEquals(1, logs("Unity", "UnitySendMessage GameSDKAd.OnSdkCallback(\"\")"));
        assertEquals(2, logs("MMAdRewardVideo", "load"));

        activity.LoadOrShowRewardAd();
        idle();
        // The ad SDK's permission helper ran once across both shows, while Unity got one callback
        // per show.
        assertEquals(1, logs("TTAdManager", "requestPermissionIfNecessary"));
        assertEquals(2, logs("Unity", "GameSDKAd.OnSdkCallback"));
    }

    @Test
    public void rewardShowWithNothingLoadedRequestsOneAndShowsItWhenItArrives() {
        initGameSdk();
        activity.LoadOrShowRewardAd();
        // The preloaded video is used up and the next one not yet arrived.
        activity.LoadOrShowRewardAd();
        // Before idle() only the first show has happened; the second call has only requested a
        // load, which is shown when idle() delivers it, making 2.
        assertEquals(1, logs("MMRewardVideoAd", "showAd"));
        idle();
        assertEquals(2, logs("MMRewardVideoAd", "showAd"));
        assertEquals(2, logs("Unity", "GameSDKAd.OnSdkCallback"));

        // More videos have arrived than are kept; closing the one shown leaves none ready.
        activity.LoadOrShowRewardAd();
        activity.LoadOrShowRewardAd();
        idle();
        // Two more shows add two callbacks: 2 + 2 = 4.
        assertEquals(4, logs("Unity", "GameSDKAd.OnSdkCallback"));
    }

    @Test
    public void bannerShowsInABottomStripUntilTappedAndALaterCallShowsItAgain() {
        initGameSdk();
        activity.LoadOrShowBannerAd();
        idle();
        ViewGroup strip = bannerStrip();
        assertTrue(strip.isAttachedToWindow());
        // The strip window must sit at the bottom and hold exactly one ad view.
        assertEquals(Gravity.BOTTOM, ((WindowManager.LayoutParams) strip.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(1, strip.getChildCount());

        // A tap makes the stub banner report onAdDismissed; after idle() the strip window must be
        // gone.
        strip.getChildAt(0).performClick();
        idle();
        assertNull(bannerStrip());
        assertFalse(strip.isAttachedToWindow());

        activity.LoadOrShowBannerAd();
        idle();
        // A later call builds a new strip, again with exactly one ad.
        assertEquals(1, bannerStrip().getChildCount());
    }

    @Test
    public void destroyingTheActivityDestroysTheBanner() {
        initGameSdk();
        activity.LoadOrShowBannerAd();
        idle();
        View ad = bannerStrip().getChildAt(0);
        controller.destroy();
        // The test passes only if destroying the activity detaches the ad view from its strip.
        assertNull(ad.getParent());
    }

    @Test
    public void backShowsTheExitDialogWhoseExitEndsTheProcessAndCancelKeepsTheGame() {
        assertTrue(pressBack());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button (Cancel) must not kill the process.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        assertTrue(pressBack());
        // The positive button (Exit) must end the process, which ShadowProcess records as killed
        // for this pid.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
