/*
 * Robolectric tests follow the app's start path: two onboarding screens that store an "onb" flag,
 * a splash that requests ad keys and saves them in preferences named after the package before
 * opening MainActivity, its retry dialog when the request fails or the device is offline, Home's
 * buttons, the exit screen, and the menus linking the main screens. Splash tests wait on the reply
 * with Wait.until, then advance looper time with idle() so delayed navigation runs, and read the
 * next launch with next(). Static flags on AppOpenManager, Splash_Screen and Splash_Activity
 * persist across tests in one JVM, so they are reset in setup or restored afterwards. KeyidSplash
 * replaces the app id string to select which reply the request gets.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dralaria.AppOpenManager;
import com.dralaria.Splash_Activity;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_DMActivity;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_DwonloadActivity;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_Onboarding;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_Onboarding1;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_Tabs;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_WP_Direct;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VideoFolderActivity;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.MainActivity;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.Splash_Screen;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.Static_class;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.exit_activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/** The launch flow: onboarding, splash with ad keys, offline retry, Home, exit, bottom menus. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    /**
     * The application context, used for connectivity, preferences and resource lookups.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A fresh process: the splash's static routing flags start cleared. */
    @Before
    public void freshProcess() {
        // Clearing these gives every test a cold launch, and nulling the interstitial fields
        // leaves no ad object from an earlier test.
        AppOpenManager.splashopen = false;
        AppOpenManager.isShowingAd = false;
        Splash_Screen.ADMOBInterstitialAd = null;
        Splash_Screen.FBinterstitialAd = null;
    }

    /** The splash as the app runs it, except that R.string.appid reads the given keyid (the request's only input). */
    public static class KeyidSplash extends Splash_Screen {
        /**
         * Static, so it must be set before the activity is built. Each test that uses KeyidSplash
         * sets it first, so a value left by another test is never read.
         */
        static String keyid;
        private Resources keyed;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            // Built once per activity from the base assets, metrics and configuration, so all
            // other resources resolve as usual. Only lookups through getString(int) of appid see
            // keyid.
            if (keyed == null) {
                keyed = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.appid ? keyid : super.getString(id);
                    }
                };
            }
            return keyed;
        }
    }

    /**
     * Advances the main looper clock by the given seconds and runs any delayed posts that fall
     * due, such as the splash's navigation or retry poll.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Consumes the next recorded launch of the activity; null when nothing more was started, else
     * the launched class.
     */
    private static Class<?> next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : classOf(i);
    }

    /**
     * Turns the intent's explicit component into a class; an unknown class name fails the test
     * with an AssertionError.
     */
    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Offline is modelled as no active network (null), online as a connected Wi-Fi network.
     */
    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * The preferences file named after the package, where the splash writes each ad key.
     */
    private SharedPreferences adPrefs() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    @Test
    public void onboardingStoresFlagOpensSplashAndIsSkippedOnSecondLaunch() {
        // The launcher entry must be the first onboarding screen, not the splash.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(VM_Onboarding.class.getName(), launch.getComponent().getClassName());
        Activity first = Robolectric.buildActivity(VM_Onboarding.class, launch).setup().get();
        first.findViewById(R.id.next_btn).performClick();
        Intent toSecond = shadowOf(first).getNextStartedActivity();
        assertEquals(VM_Onboarding1.class, classOf(toSecond));

        Activity second = Robolectric.buildActivity(VM_Onboarding1.class, toSecond).setup().get();
        second.findViewById(R.id.next_btn).performClick();
        // The default "no" makes a missing flag fail: the second screen's button must store "yes".
        assertEquals("yes", app.getSharedPreferences("onb", Context.MODE_PRIVATE).getString("onbn", "no"));
        assertEquals(Splash_Screen.class, next(second));

        Activity again = Robolectric.buildActivity(VM_Onboarding.class, launch).setup().get();
        // On a second launch the stored flag makes onboarding forward straight to the splash and
        // finish.
        assertEquals(Splash_Screen.class, next(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void splashStoresAdKeysThenOpensHome() {
        Activity splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // Waits for the network reply to store its Native Banner key before the other keys are
        // checked.
        Wait.until("the ad keys reply", () -> adPrefs().contains("Native Banner"));
        SharedPreferences p = adPrefs();
        assertEquals("stub-banner-1", p.getString("Banner", null));
        assertEquals("stub-interstitial-1", p.getString("Interstitial", null));
        assertEquals("stub-rewarded-1", p.getString("Rewarded Video", null));
        assertEquals("stub-native-1", p.getString("Native Banner", null));
        // AppOpenID is stored with the same value as Rewarded Video.
        assertEquals("stub-rewarded-1", p.getString("AppOpenID", null));
        // Home opens only after the splash's delay, so the clock is advanced one second first.
        idle(1);
        assertEquals(MainActivity.class, next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineStartShowsRetryDialogThatRelaunchesSplashOnceOnline() {
        // Offline the ad-key request fails; the stand-in is reachable, so an unknown keyid makes it fail the same way.
        KeyidSplash.keyid = "no-such-app";
        setOnline(false);
        Activity splash = Robolectric.buildActivity(KeyidSplash.class).setup().get();
        idle(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView button = dialog.findViewById(R.id.retry_buttton);
        assertTrue(dialog.isShowing());
        // While offline the retry button's text asks for a connection, and tapping it opens the
        // system settings.
        assertEquals(app.getString(R.string.connect_internet), button.getText().toString());
        button.performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());

        setOnline(true);
        idle(1);
        // After a second online, the button's text has changed to Retry, and tapping it relaunches
        // the splash.
        assertEquals(app.getString(R.string.retry), button.getText().toString());
        button.performClick();
        assertEquals(Splash_Screen.class, next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void shortOrUnknownAdKeyReplies() {
        // "short-app" has three entries: get(4) fails, nothing of the reply is stored, Home still opens.
        KeyidSplash.keyid = "short-app";
        Activity shortSplash = Robolectric.buildActivity(KeyidSplash.class).setup().get();
        Wait.until("the short reply", () -> adPrefs().contains("AppOpenID"));
        assertFalse(adPrefs().contains("Banner"));
        // AppOpenID is still written, with "aa", although no Banner key is.
        assertEquals("aa", adPrefs().getString("AppOpenID", null));
        idle(1);
        assertEquals(MainActivity.class, next(shortSplash));

        // An unknown keyid gets a 404: online, nothing is stored and the retry dialog shows; Retry relaunches the splash.
        adPrefs().edit().clear().commit();
        AppOpenManager.splashopen = false;
        KeyidSplash.keyid = "no-such-app";
        Activity unknown = Robolectric.buildActivity(KeyidSplash.class).setup().get();
        // The poll is read by reflection, and its class's enclosing method names where it was
        // built. This needs the poll to be an instance of a class declared inside a method: a
        // lambda or top-level class there would give null and fail.
        Wait.until("the 404 reply in onFailure", () -> "onFailure".equals(pollOf(unknown).getClass().getEnclosingMethod().getName()));
        idle(1);
        // With a 404 nothing is launched, and every key is absent from the preferences.
        assertNull(next(unknown));
        assertTrue(adPrefs().getAll().isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        TextView button = dialog.findViewById(R.id.retry_buttton);
        assertEquals(app.getString(R.string.retry), button.getText().toString());
        button.performClick();
        assertEquals(Splash_Screen.class, next(unknown));
        assertTrue(unknown.isFinishing());
    }

    /** The splash's current retry poll: onFailure and the failed parse each build their own. */
    private static Object pollOf(Activity splash) {
        try {
            Field f = Splash_Activity.class.getDeclaredField("runnable");
            f.setAccessible(true);
            return f.get(splash);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeStartRateMoreAndBack() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Online, Home hides banner_lay; offline, the same layout is visible.
        assertEquals(View.GONE, home.findViewById(R.id.banner_lay).getVisibility());
        home.findViewById(R.id.ratebtn).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Static_class.app_link, rate.getDataString());
        home.findViewById(R.id.morebtn).performClick();
        assertEquals(Static_class.acc_link, shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.startbtn).performClick();
        assertEquals(VM_DMActivity.class, next(home));
        // Back from Home opens the exit screen and finishes Home.
        home.onBackPressed();
        assertEquals(exit_activity.class, next(home));
        assertTrue(home.isFinishing());

        setOnline(false);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.banner_lay).getVisibility());
        offline.findViewById(R.id.ratebtn).performClick();
        offline.findViewById(R.id.morebtn).performClick();
        assertNull(next(offline));
        // Two toasts in all during this test, the last being the offline message; the offline taps
        // launch nothing.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitScreenLeavesTheAppOrGoesHome() {
        Activity exit = Robolectric.buildActivity(exit_activity.class).setup().get();
        // Home from the exit screen opens MainActivity and finishes; Exit finishes without
        // starting anything.
        exit.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(exit).getNextStartedActivity();
        assertEquals(MainActivity.class, classOf(home));
        assertTrue(exit.isFinishing());

        Activity leave = Robolectric.buildActivity(exit_activity.class).setup().get();
        leave.findViewById(R.id.btn_exit).performClick();
        assertNull(next(leave));
        assertTrue(leave.isFinishing());
    }

    @Test
    public void bottomMenusAndBackButtonsOpenTheirScreens() {
        // Both storage permissions are granted first, so the listed screens can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each row is the screen to open, the id of the view to tap and the screen that tap must
        // launch.
        Object[][] rows = {
                {VM_DMActivity.class, R.id.menu2, VM_Tabs.class}, {VM_DMActivity.class, R.id.menu3, VM_DwonloadActivity.class},
                {VM_DMActivity.class, R.id.menu4, VideoFolderActivity.class}, {VM_DMActivity.class, R.id.menu5, VM_WP_Direct.class},
                {VM_DMActivity.class, R.id.btnBack, MainActivity.class},
                {VM_Tabs.class, R.id.menu1, VM_DMActivity.class}, {VM_Tabs.class, R.id.menu3, VM_DwonloadActivity.class},
                {VM_Tabs.class, R.id.menu4, VideoFolderActivity.class}, {VM_Tabs.class, R.id.menu5, VM_WP_Direct.class},
                {VM_DwonloadActivity.class, R.id.menu1, VM_DMActivity.class}, {VM_DwonloadActivity.class, R.id.menu2, VM_Tabs.class},
                {VM_DwonloadActivity.class, R.id.menu4, VideoFolderActivity.class},
                {VM_DwonloadActivity.class, R.id.menu5, VM_WP_Direct.class},
                {VM_DwonloadActivity.class, R.id.btnBack, MainActivity.class},
                {VideoFolderActivity.class, R.id.menu1, VM_DMActivity.class}, {VideoFolderActivity.class, R.id.menu2, VM_Tabs.class},
                {VideoFolderActivity.class, R.id.menu3, VM_DwonloadActivity.class},
                {VideoFolderActivity.class, R.id.menu5, VM_WP_Direct.class},
                {VideoFolderActivity.class, R.id.btnBack, MainActivity.class},
                {VM_WP_Direct.class, R.id.ic_back, VM_DMActivity.class},
                {PagewMainVideo_List.class, R.id.back, VideoFolderActivity.class},
        };
        for (Object[] row : rows) {
            Activity a = start((Class<?>) row[0]);
            a.findViewById((Integer) row[1]).performClick();
            // The failure message names the screen and the tapped view's resource name, so a
            // failing row is easy to find.
            assertEquals(((Class<?>) row[0]).getSimpleName() + " " + app.getResources().getResourceEntryName((Integer) row[1]),
                    row[2], next(a));
        }
        // System Back: VM_WP_Direct and PagewMainVideo_List leave for the screens they name.
        Activity wp = start(VM_WP_Direct.class);
        wp.onBackPressed();
        assertEquals(VM_DMActivity.class, next(wp));
        Activity list = start(PagewMainVideo_List.class);
        list.onBackPressed();
        assertEquals(VideoFolderActivity.class, next(list));
        assertTrue(list.isFinishing());
        // VM_Tabs on its start items: the first Back warns, the second opens Home.
        Activity tabs = start(VM_Tabs.class);
        tabs.findViewById(R.id.btnBack).performClick();
        assertNull(next(tabs));
        // The first Back launches nothing; only the second, on the same screen, opens Home.
        tabs.findViewById(R.id.btnBack).performClick();
        assertEquals(MainActivity.class, next(tabs));
    }

    @SuppressWarnings("unchecked")
    private Activity start(Class<?> cls) {
        // Every screen gets a title and an empty string list, so a screen that reads these extras
        // at start finds them present.
        Intent i = new Intent(app, cls).putExtra("title", "Movies").putStringArrayListExtra("array", new ArrayList<>());
        return Robolectric.buildActivity((Class<? extends Activity>) cls, i).setup().get();
    }

    @Test
    public void storedAppOpenIdOfflineAtStartOpensHomeWhenTheReplyComesOnline() {
        // A key stored earlier, an offline start, then a connection: the reply must still arrive
        // and Home must open.
        adPrefs().edit().putString("Rewarded Video", "stub-rewarded-0").commit();
        setOnline(false);
        Activity splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        setOnline(true);
        Wait.until("the ad keys reply", () -> adPrefs().contains("Native Banner"));
        idle(1);
        assertEquals(MainActivity.class, next(splash));
    }

    @Test
    public void shortReplyWithoutRequiredInternetOpensHomeOnce() {
        // need_internet is static, so finally restores true even if an assertion fails, keeping
        // other tests on the default.
        Splash_Activity.need_internet = false;
        try {
            KeyidSplash.keyid = "short-app";
            Activity splash = Robolectric.buildActivity(KeyidSplash.class).setup().get();
            Wait.until("the short reply", () -> AppOpenManager.splashopen);
            idle(1);
            assertEquals(MainActivity.class, next(splash));
            // The second null shows Home was opened only once, not again when a later poll ran.
            assertNull(next(splash));
        } finally {
            Splash_Activity.need_internet = true;
        }
    }

    @Test
    public void finishedSplashNoLongerPollsTheNetwork() {
        ActivityController<Splash_Screen> splash = Robolectric.buildActivity(Splash_Screen.class).setup();
        Wait.until("the ad keys reply", () -> adPrefs().contains("Native Banner"));
        idle(1);
        assertEquals(MainActivity.class, next(splash.get()));
        // The splash is destroyed before the connection drops. Two seconds later no dialog exists,
        // so no poll or retry ran after it finished.
        splash.pause().stop().destroy();
        setOnline(false);
        idle(2);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
