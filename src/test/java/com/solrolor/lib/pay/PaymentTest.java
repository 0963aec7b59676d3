/*
 * Runs PayActivity against a local BeautyServer backend, setting up the app's context and device
 * info by hand before each test. startServer starts the stub on a free port and points the app's
 * host at it through the HttpHelper property; stopServer shuts it down. The tests open the pay
 * screen, press pay, and poll the main looper until a toast, a finished screen or a dialog shows
 * the outcome. The order saved through BeautyDataStore decides the login path, the VIP prices and
 * the pay configuration that later tests read.
 */
package com.solrolor.lib.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.com.wechat.special.lib.VipPayDialog;
import com.com.wechat.special.lib.VipStatus;
import com.solrolor.lib.BeautyApi;
import com.solrolor.lib.BeautyDataStore;
import com.solrolor.lib.DeviceInfo;
import com.solrolor.lib.bean.OrderInfoResponse;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payment.PaymentProvider;
import server.BeautyServer;
import unnamed.AppContext;
import unnamed.HttpHelper;
import unnamed.R;

// The app joined as BeautyApplication joins it, without its background sync; the backend stand-in runs here.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentTest {
    private BeautyServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        DeviceInfo.init(app);
        // The stub loads its data from stubs/server/beauty-server.json and writes errors to a
        // fresh temporary log file.
        server = new BeautyServer(new File("stubs/server/beauty-server.json"), File.createTempFile("errors", ".log"));
        // start(0) returns the port it bound, and the host property points the app's requests at
        // it.
        System.setProperty(HttpHelper.HOST_PROPERTY, "127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 200 times, 25 ms apart, idling the main looper after each sleep so results
     * posted from background work arrive. It then asserts the condition, so a timeout fails the
     * test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private PayActivity open() {
        // The extra carries the plan name "Month", which the screen shows as its title.
        Intent intent = new Intent(app, PayActivity.class).putExtra("", "Month");
        // setup() runs create, start and resume, so the views are laid out and clickable.
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        return controller.get();
    }

    // All extras share the hidden key "": the title shows the last one put.
    @Test
    public void j4_unpaidPaymentShowsTheFailureAndDismissesTheProgress() throws Exception {
        PayActivity activity = open();
        assertEquals("Month", ((TextView) activity.findViewById(R.id.tvPayTitle)).getText().toString());
        activity.findViewById(R.id.btnPay).performClick();
        // The click itself shows the progress dialog, before any reply from the server.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // With no payment recorded on the stub, the outcome is a toast, and the progress dialog
        // must be gone by then.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(progress.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void j4_paymentTheServerConfirmsFinishesTheScreen() throws Exception {
        PayActivity activity = open();
        // Marks this device's id as paid on the stub and makes the provider report the next
        // payment as paid; with both in place, the screen finishes.
        server.setPaid(DeviceInfo.uniqueId, 1, 30);
        PaymentProvider.setNextPaymentPaid(true);
        activity.findViewById(R.id.btnPay).performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void j4_loginRequiredAndNobodyLoggedInTakesTheLoginPath() {
        // With imlogin set to 1 on a fresh order and no user logged in, the pay click opens the
        // login dialog instead of a payment.
        OrderInfoResponse order = BeautyApi.getNewOrderInfo();
        order.setImlogin(1);
        BeautyDataStore.saveOrder(app, order);
        PayActivity activity = open();
        activity.findViewById(R.id.btnPay).performClick();
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        // Comparing the title to the login_title string tells this dialog apart from the progress
        // dialog.
        assertEquals(app.getString(R.string.login_title), shadowOf(login).getTitle().toString());
    }

    // VipPayDialog parses a hidden colour (""): it stops there, after what VipStatus gives it.
    @Test
    public void j9_vipStatusGivesThePayTypeAndPricesFromTheStoredOrder() {
        // saveOrder(2) builds an order with pay type 2 and three price entries, the first priced
        // "30", and VipStatus reads it back from the store.
        BeautyDataStore.saveOrder(app, BeautyApi.saveOrder(2));
        VipStatus status = new VipStatus(app);
        assertEquals(2, status.getPayType());
        assertEquals(3, status.getPayInfoList().size());
        assertEquals("30", status.getPayInfoList().get(0).getPrice());
        try {
            new VipPayDialog(app);
        } catch (StringIndexOutOfBoundsException expected) {
            return;
        }
        throw new AssertionError("built past the hidden colour");
    }

    // The separator is hidden (""), so the decoded pkinfo splits into single characters.
    @Test
    public void j23_loadPayConfigSplitsTheStoredPkinfo() {
        OrderInfoResponse order = BeautyApi.getNewOrderInfo();
        // NO_WRAP keeps the encoded text on one line, so no newline ends up in the stored pkinfo.
        order.setPkinfo(Base64.encodeToString("xyz".getBytes(), Base64.NO_WRAP));
        BeautyDataStore.saveOrder(app, order);
        WeixinPayManager.loadPayConfig(app);
        // The decoded "xyz" splits into "x", "y" and "z", which land in config3, config5 and
        // config6 in that order.
        assertEquals("x", PayConfig.config3);
        assertEquals("y", PayConfig.config5);
        assertEquals("z", PayConfig.config6);
        assertNotNull(new WeixinPayManager(app));
    }
}
