/*
 * Each test starts a local HTTP server and a TLS server on free ports, both described by a JSON
 * file, and points HttpHelper at them through system properties. BeautyApi is then called, answers
 * are stored through BeautyDataStore, and stored state is asserted. Verification codes are printed
 * by the server rather than returned, and codeSentTo captures standard output to read them. Error
 * reports land in a temporary log that the test reads back.
 */
package com.solrolor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.com.wechat.special.lib.VipStatus;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.GetOtherfileResponse;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.bean.UpgradeResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BeautyServer;
import unnamed.AppContext;
import unnamed.HttpHelper;

// Server calls against the backend stand-in on this machine. The app is joined as BeautyApplication
// joins it (AppContext, DeviceInfo) without its own background sync, which J17 runs here by hand.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeautyApiTest {
    private BeautyServer server;
    private File errorLog;
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        // DeviceInfo is set up before any call, since order params and paid state are keyed by its
        // fields.
        DeviceInfo.init(app);
        errorLog = File.createTempFile("errors", ".log");
        server = new BeautyServer(new File("stubs/server/beauty-server.json"), errorLog);
        // start(0) and startTls(0) bind free ports and return them. The two host properties carry
        // those ports to HttpHelper.
        System.setProperty(HttpHelper.HOST_PROPERTY, "127.0.0.1:" + server.start(0));
        System.setProperty(HttpHelper.HTTPS_HOST_PROPERTY, "127.0.0.1:" + server.startTls(0));
    }

    @After
    public void stopServer() {
        // Stopping after every test frees the ports before the next test starts its own server.
        server.stop();
    }

    /**
     * Swaps System.out for a buffer while the code is requested and restores it in finally, even
     * if the request fails. It then returns the six digits printed after the user name and a
     * colon.
     */
    private String codeSentTo(String username) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            assertNotNull(BeautyApi.getVerificationCode(username));
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile(username + ": (\\d{6})").matcher(printed.toString());
        assertTrue(m.find());
        return m.group(1);
    }

    // The sign-in calls go over https: the stand-in answers them only on its TLS port.
    @Test
    public void j13_codeLoginWrongCodeAndLogout() {
        String code = codeSentTo("alice");
        // Picks a code that surely differs from the real one: 000000, or 111111 when the real code
        // is 000000.
        LoginResponse refused = BeautyApi.login("alice", code.equals("000000") ? "111111" : "000000");
        assertFalse(refused.isAlive());
        LoginResponse login = BeautyApi.login("alice", code);
        assertTrue(login.isAlive());
        assertEquals("alice", login.getUsername());
        BeautyDataStore.saveAccount(app, login);
        // Logout answers state 0. The old uid and token then give islogin 1, whereas a fresh login
        // in j14 gives -1.
        assertEquals(0, BeautyApi.userLogout(login.getUid(), login.getToken()).getState());
        assertEquals(1, BeautyApi.getOrderInfoAppUser(login.getUid(), login.getToken()).getIslogin());
    }

    @Test
    public void j14_ordersForDeviceAndUserAreUnpaid() {
        // The saved order echoes pay type 2 and is marked free.
        OrderInfoResponse saved = BeautyApi.saveOrder(2);
        assertEquals(2, saved.getPaytype());
        assertEquals(1, saved.getIsFree());
        OrderInfoResponse device = BeautyApi.getNewOrderInfo();
        // The device order offers three pay options. Once stored, VipStatus reports no vip, with
        // status code 2.
        assertEquals(3, device.getPayinfo().size());
        BeautyDataStore.saveOrder(app, device);
        assertFalse(VipStatus.isVip());
        assertEquals(2, new VipStatus(app).getStatusCode());

        LoginResponse login = BeautyApi.login("bob", codeSentTo("bob"));
        OrderInfoResponse user = BeautyApi.getOrderInfoAppUser(login.getUid(), login.getToken());
        assertEquals(-1, user.getIslogin());
        assertEquals(1, user.getIsFree());
        assertEquals(0, BeautyApi.getIsPay(login.getUid(), login.getToken(), "prepay").getIspay());
    }

    @Test
    public void j14_aPaidDeviceIsVip() {
        // setPaid marks this device's unique id as paid, so the next fetched and stored order
        // makes VipStatus report vip.
        server.setPaid(DeviceInfo.uniqueId, 2, 30);
        BeautyDataStore.saveOrder(app, BeautyApi.getNewOrderInfo());
        assertTrue(VipStatus.isVip());
        assertEquals(1, BeautyApi.getIsPay("", "", "prepay").getIspay());
    }

    // GetKfInfo and GetFParams read the answer's state under a hidden key (""): they stop there.
    @Test
    public void j15_channelContentAndStoredTexts() {
        ChannelInfoResponse channel = BeautyApi.getChannelInfo();
        assertEquals("http://127.0.0.1/share", channel.getShareurl());
        BeautyDataStore.saveChannelInfo(app, channel);
        // Share text is a fixed prefix followed directly by the channel's share URL.
        assertEquals("Open two copies of one app" + "http://127.0.0.1/share", BeautyDataStore.getShareText(app));
        assertTrue(BeautyDataStore.hasShareInfo(app));
        BeautyDataStore.saveMessage(app, BeautyApi.getChannelMessage());
        assertEquals("", BeautyDataStore.getMessageText());
        assertNull(BeautyApi.getKfInfo());
        assertEquals("", BeautyApi.getFParams());
        assertEquals(0, BeautyApi.getSplashAd().getIsad());
        UpgradeResponse upgrade = BeautyApi.upgrade();
        assertEquals(1, upgrade.getVercode());
        GetOtherfileResponse other = BeautyApi.getOtherfile(1);
        assertEquals(0, other.getState());
        assertEquals(0, BeautyApi.getWxOtherfile(1).getState());
        assertTrue(BeautyDataStore.isChannelInfoExpired(app, 1000));
    }

    @Test
    public void j16_errorReportReachesTheLog() throws Exception {
        assertNotNull(BeautyApi.saveError(3, "launch failed"));
        // The log line holds tab-separated fields, and the check looks for the tab-joined type and
        // message at its end.
        assertTrue(new String(Files.readAllBytes(errorLog.toPath())).contains("\t3\tlaunch failed"));
    }

    @Test
    public void j17_syncStoresOrderAndChannelAndSendsStartThenComplete() {
        List<Integer> messages = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));
        DataSyncThread sync = new DataSyncThread(app, handler, false);
        sync.enableRetry();
        // run is called directly on the test thread, so the sync finishes before the looper is
        // idled. Idling then delivers the posted messages in order.
        sync.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(DataSyncThread.MSG_START, DataSyncThread.MSG_COMPLETE), messages);
        assertEquals(3, BeautyDataStore.getOrderInfo(app).getPayinfo().size());
        // The synced order is stored as the device order: three pay options, marked free.
        assertEquals(1, BeautyDataStore.getOrderInfo(app).getIsFree());
    }

    @Test
    public void j17_serverDownStoresTheDefaultOrder() {
        // With the server down, the sync still stores an order, the default one with pay type 3
        // and marked free. A null handler is accepted.
        server.stop();
        new DataSyncThread(app, null, false).run();
        OrderInfoResponse order = BeautyDataStore.getOrderInfo(app);
        assertEquals(3, order.getPaytype());
        assertEquals(1, order.getIsFree());
    }

    @Test
    public void j19_orderParamsCarryTheDeviceFields() {
        // Order params are JSON. The unique id and model are sent lowercased, and the channel id
        // is 1.
        JsonObject params = JsonParser.parseString(BeautyOrderParams.buildOrderParams()).getAsJsonObject();
        assertEquals(DeviceInfo.packageName, params.get("packagename").getAsString());
        assertEquals(DeviceInfo.uniqueId.toLowerCase(), params.get("uniqueid").getAsString());
        assertEquals(1, params.get("chanleid").getAsInt());
        assertEquals(DeviceInfo.model.toLowerCase(), params.get("model").getAsString());
    }
}
