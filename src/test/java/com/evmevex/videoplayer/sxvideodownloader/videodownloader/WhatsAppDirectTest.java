/*
 * Tests the WhatsApp direct-chat screen and the privacy policy screen under Robolectric. filledIn
 * builds the chat screen with a country, a number and a message set, and send presses send and
 * takes the activity intent that this produced. install registers a package with the shadow
 * package manager, which chooses between a chat intent aimed at that app and a store-page intent.
 * Only the privacy test drives VM_PP: it checks the loaded URL and that the progress dialog goes
 * away when the page finishes.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_PP;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_WP_Direct;
import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** VM_WP_Direct opens a WhatsApp chat with a number and message; VM_PP shows the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppDirectTest {
    /**
     * Expected link for +44 and 7700900123: the phone is the digits 447700900123 with no plus
     * sign, and "hi & bye" is percent-encoded, a space as %20 and & as %26.
     */
    private static final String CHAT = "https://api.whatsapp.com/send?phone=447700900123&text=hi%20%26%20bye";
    /**
     * The store link is this prefix followed by the package to install.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Test
    public void sendOpensTheChatInInstalledWhatsApp() {
        // With the package registered, the app must find WhatsApp installed and aim the chat at
        // it.
        install("com.whatsapp");
        Activity activity = filledIn();
        Intent chat = send(activity);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals(CHAT, chat.getDataString());
        assertEquals("com.whatsapp", chat.getPackage());
    }

    @Test
    public void missingAppOpensItsStorePageAndBusinessUsesW4b() {
        // Nothing is installed here, so send must fall back to the store page.
        Activity activity = filledIn();
        Intent store = send(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE + "com.whatsapp", store.getDataString());
        // The store intent names no package, so any app that handles the link may open it.
        assertNull(store.getPackage());

        // Choosing Business switches the target package to com.whatsapp.w4b for both the store
        // link and the chat.
        activity.findViewById(R.id.whatsAppBusinessID).performClick();
        assertEquals(STORE + "com.whatsapp.w4b", send(activity).getDataString());
        install("com.whatsapp.w4b");
        Intent chat = send(activity);
        // The chat link is the same for both apps; only the target package differs.
        assertEquals(CHAT, chat.getDataString());
        assertEquals("com.whatsapp.w4b", chat.getPackage());
    }

    @Test
    public void emptyNumberShowsTheFieldErrorAndResetClearsBothFields() {
        install("com.whatsapp");
        Activity activity = filledIn();
        EditText number = activity.findViewById(R.id.mobile_numberID);
        EditText message = activity.findViewById(R.id.massageID);
        // A number of only spaces must count as empty.
        number.setText("  ");
        activity.findViewById(R.id.sentButtonID).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please Enter Mobile Number", String.valueOf(number.getError()));
        // With the number rejected, no activity may start.
        assertNull(shadowOf(activity).getNextStartedActivity());

        number.setText("7700900123");
        // Reset must clear both fields, even with a number typed.
        activity.findViewById(R.id.resetButtonID).performClick();
        assertEquals("", number.getText().toString());
        assertEquals("", message.getText().toString());
    }

    @Test
    public void privacyPolicyLoadsItsUrlBehindAProgressDialog() {
        VM_PP activity = Robolectric.buildActivity(VM_PP.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The privacy screen must show a ProgressDialog while the page loads.
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        WebView webView = activity.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("https://sites.google.com/view/exampleappstudio/home", url);
        // the host reports the page as loaded
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        // Finishing the page through the screen's own WebViewClient must dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    /** VM_WP_Direct with United Kingdom (+44) picked, number 7700900123 and message "hi & bye" typed. */
    private static Activity filledIn() {
        // setup runs create, start and resume, so the views exist before the fields are filled.
        Activity activity = Robolectric.buildActivity(VM_WP_Direct.class).setup().get();
        ((CountryCodePicker) activity.findViewById(R.id.countryCodePicker)).setCountryForNameCode("GB");
        ((EditText) activity.findViewById(R.id.mobile_numberID)).setText("7700900123");
        ((EditText) activity.findViewById(R.id.massageID)).setText("hi & bye");
        return activity;
    }

    private static Intent send(Activity activity) {
        activity.findViewById(R.id.sentButtonID).performClick();
        // Runs any work the click posted to the main thread before reading the started intent.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the intent it returns, so each send call reads the intent
        // of its own click only.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("Send starts an activity", intent != null);
        return intent;
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        // The ApplicationInfo carries the same package name as the PackageInfo, so the app's
        // package manager lookup of that name finds it.
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
