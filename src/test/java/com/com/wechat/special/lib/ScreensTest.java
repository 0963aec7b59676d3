/*
 * Robolectric checks of the library's screens and dialogs. Each test builds an activity through
 * its lifecycle, clicks views by resource id, and asserts on the text shown or on isFinishing.
 * Screens that read BeautyDataStore get their data seeded there first.
 */
package com.com.wechat.special.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrolor.lib.BeautyDataStore;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.RefundActivity;
import com.solrolor.lib.bean.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LogoffDialog;
import unnamed.NoticeDialog;
import unnamed.PrivacyDialog;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // RefundActivity's text is hidden (""); the view is there and the back image closes the screen.
    @Test
    public void j5_refundShowsItsTextAndBackFinishes() {
        Activity activity = Robolectric.buildActivity(RefundActivity.class).setup().get();
        assertEquals("", ((TextView) activity.findViewById(R.id.refundtext)).getText().toString());
        activity.findViewById(R.id.payback2).performClick();
        assertTrue(activity.isFinishing());
    }

    // Title and URL extras share the hidden key "", so the title shows the URL too.
    @Test
    public void j6_webViewStartedThroughStartLoadsTheUrlAndBackFinishes() {
        // start takes the application, so the intent it fires is read back from the application's
        // shadow. That intent then builds the activity with its extras.
        WebViewActivity.start(app, "Terms", "http://127.0.0.1/terms");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // The WebView shadow records the last URL passed to it, which shows the page came from the
        // intent extra.
        assertEquals("http://127.0.0.1/terms", shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void j7_customerServiceAndAgreementOpenWithWhatTheirStartersHand() throws Exception {
        for (Class<?> screen : new Class<?>[]{CustomerServiceActivity.class, AgreementActivity.class, RefundActivity.class, WebViewActivity.class}) {
            // getActivityInfo throws NameNotFoundException for an activity missing from the
            // manifest, so the test fails here before any screen is built.
            app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0);
        }
        // The service screen shows the stored text in the same refundtext view id that the refund
        // screen uses.
        BeautyDataStore.setKfInfo(app, "Call us");
        Activity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        assertEquals("Call us", ((TextView) service.findViewById(R.id.refundtext)).getText().toString());

        // With this boolean extra set to true, the agreement screen is expected to title itself
        // with the privacy_policy string.
        Intent privacy = new Intent(app, AgreementActivity.class).putExtra("", true);
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, privacy).setup().get();
        assertEquals(app.getString(R.string.privacy_policy), ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        agreement.findViewById(R.id.iv_back).performClick();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void j8_logoffConfirmClearsTheStoredLoginToken() {
        LoginResponse login = new LoginResponse();
        login.setUid("alice");
        login.setToken("token");
        BeautyDataStore.saveAccount(app, login);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] cancelled = {false};
        // The first listener clears the stored token. The second only flags that it ran, and the
        // test expects it not to.
        new LogoffDialog(activity, app, view -> BeautyDataStore.clearLoginToken(app), view -> cancelled[0] = true).show(-13);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BeautyDataStore.getAccount(app).isAlive());
        assertFalse(cancelled[0]);
    }

    // Both dialogs parse a hidden colour ("") when built: they stop there, before any listener is set.
    @Test
    public void j10_noticeAndPrivacyDialogsStopAtTheirHiddenColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertStops(() -> new NoticeDialog(activity, activity, "App"));
        assertStops(() -> new PrivacyDialog(activity, activity));
    }

    /**
     * Passes only on StringIndexOutOfBoundsException. Any other exception propagates, and
     * finishing normally raises AssertionError.
     */
    private static void assertStops(Runnable build) {
        try {
            build.run();
        } catch (StringIndexOutOfBoundsException expected) {
            return;
        }
        throw new AssertionError("built past the hidden colour");
    }
}
