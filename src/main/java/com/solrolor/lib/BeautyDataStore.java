/*
 * Keeps the app's cached server responses and small flags in one SharedPreferences file named by
 * PREFS_NAME. Response objects (account, order, channel info, message, splash ad, upgrade) are
 * turned into JSON by saveObject and read back through readObject. Each typed getter passes on
 * readObject's null when nothing usable is stored. Ints, strings, longs and booleans go through
 * DeviceKey with the same PREFS_NAME. Timestamp setters store the current time, and the
 * is...Expired checks compare that time with a timeout the caller gives. The share helpers read
 * the cached channel info and fall back to ApiConfig values when none is stored.
 */
package com.solrolor.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beauty.common.PrefsHelper;
import com.google.gson.Gson;
import com.solrolor.lib.bean.ChanelMessageResponse;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.GetSplashADResponse;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.bean.UpgradeResponse;

import unnamed.ApiConfig;
import unnamed.ContextUtils;
import unnamed.DeviceKey;

public class BeautyDataStore {
    private static final String PREFS_NAME = "beauty_data_save";
    /**
     * Keys for JSON-encoded response objects, written by saveObject and read by readObject.
     */
    private static final String KEY_ACCOUNT_RESULT = "accountResult";
    private static final String KEY_ORDER_RESULT = "orderResult";
    private static final String KEY_CHANNEL_INFO = "channelinfo";
    private static final String KEY_SPLASH_AD = "splashad";
    private static final String KEY_UPGRADE_RESULT = "upgradeResult";
    private static final String KEY_MESSAGE_INFO = "messageinfo";

    /**
     * Keys for plain values written through DeviceKey rather than as JSON: a boolean flag, then
     * three timestamps in milliseconds.
     */
    private static final String KEY_IS_UPGRADE = "isupgrade";
    private static final String KEY_CHECK_UPGRADE_TIME = "checkupgradetime";
    private static final String KEY_PAY_CACHE_TIME = "paycachetime";
    private static final String KEY_EXPIRE_TIME = "expiretime";
    private static final String KEY_CHECK_INFO_TIME = "checkinfotime";

    private static final String KEY_LAST_NOTICE_ID = "lastnoticeid";
    private static final String KEY_KF_INFO = "kfinfo";
    private static final String KEY_DEMO_VERSION = "demoversion";

    /**
     * DemoUtils.isDemoExpired compares this stored value with the app's version code; it reads as
     * 0 when never set.
     */
    public static void setDemoVersion(Context context,int demoVersion){
        DeviceKey.setInt(context, PREFS_NAME, KEY_DEMO_VERSION, demoVersion);
    }
    public static int getDemoVersion(Context context){
        return DeviceKey.getInt(context,PREFS_NAME,KEY_DEMO_VERSION, 0);
    }

    public static void setLastNoticeId(Context context,int id){
        DeviceKey.setInt(context, PREFS_NAME, KEY_LAST_NOTICE_ID, id);
    }
    /**
     * Returns 0 until a notice id has been stored.
     */
    public static int getLastNoticeId(Context context){
        return DeviceKey.getInt(context, PREFS_NAME, KEY_LAST_NOTICE_ID, 0);
    }

    public static ChannelInfoResponse getChannelInfo(Context context) {
        try {
            // readObject returns null when the key is missing, holds an empty string or fails to
            // parse, so every caller must handle null.
            return (ChannelInfoResponse) readObject(context, KEY_CHANNEL_INFO,
                    ChannelInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMessageText() {
        try {
            ChanelMessageResponse res = getMessage(CommonUtils.getContext());
            if (res != null) {
                String tmpResult = null;
                // AppMode.mode 2 selects the old content field; any other mode uses the current
                // content.
                if(AppMode.mode==2){
                    tmpResult = res.getOldcontent();
                }else{
                    tmpResult = res.getContent();
                }
                // Text of 50 characters or fewer counts as no message, so a 30-character content
                // gives the empty string, just like a missing message.
                if (tmpResult != null && !tmpResult.isEmpty() && tmpResult.length() > 50) {
                    return tmpResult;
                }
            }
        } catch (Exception e) {

        }
        // Errors are dropped silently here, unlike in the other getters, and also give the empty
        // string.
        return "";
    }

    public static ChanelMessageResponse getMessage(Context context) {
        try {
            return (ChanelMessageResponse) readObject(context, KEY_MESSAGE_INFO,
                    ChanelMessageResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static GetSplashADResponse getSplashAd(Context context) {
        try {
            return (GetSplashADResponse) readObject(context, KEY_SPLASH_AD,
                    GetSplashADResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static LoginResponse getAccount(Context context) {
        try {
            return (LoginResponse) readObject(context, KEY_ACCOUNT_RESULT,
                    LoginResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String getKfInfo(Context context) {
        return DeviceKey.getString(context, PREFS_NAME, KEY_KF_INFO, "");
    }

    public static void setKfInfo(Context context, String kfInfo) {
        DeviceKey.setString(context, PREFS_NAME, KEY_KF_INFO, kfInfo);
    }

    public static UpgradeResponse getUpgrade(Context context) {
        try {
            return (UpgradeResponse) readObject(context, KEY_UPGRADE_RESULT,
                    UpgradeResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Boolean hasShareInfo(Context context) {
        ChannelInfoResponse res = getChannelInfo(context);
        if (res == null) {
            return false;
        }
        try {
            // The data field is read only when the URL is empty. A null URL throws inside the try
            // and counts as no share info.
            if (res.getShareurl().isEmpty() && res.getSharedata().isEmpty()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static String getShareText(Context context) {
        // Joins the share data, a ContextUtils.decode result and the share URL. Each part uses its
        // own fallback when no channel info is cached.
        return getShareData(context) +  ContextUtils.decode("") + getShareUrl(context);
    }

    public static String getShareData(Context context) {
        ChannelInfoResponse res = getChannelInfo(context);
        if (res == null) {
            // Without cached channel info the ApiConfig text is used. With cached info the field
            // is returned as stored, even when it is null or empty.
            return ApiConfig.messageText;
        }
        return res.getSharedata();
    }

    public static String getShareUrl(Context context) {
        ChannelInfoResponse res = getChannelInfo(context);
        if (res == null) {
            return ApiConfig.valueC;
        }
        return res.getShareurl();
    }

    /**
     * Stores the reference time for isChannelInfoExpired. The three set...Time methods differ only
     * in their key.
     */
    public static void setCheckInfoTime(Context context) {
        DeviceKey.setLong(context, PREFS_NAME, KEY_CHECK_INFO_TIME,
                System.currentTimeMillis());
    }

    public static void setCheckUpgradeTime(Context context) {
        DeviceKey.setLong(context, PREFS_NAME, KEY_CHECK_UPGRADE_TIME,
                System.currentTimeMillis());
    }

    public static void setPayCacheTime(Context context) {
        DeviceKey.setLong(context, PREFS_NAME, KEY_PAY_CACHE_TIME,
                System.currentTimeMillis());
    }

    /**
     * Returns true when more than timeout ms have passed since the stored time. A time never set
     * reads as 0, so the first check after install is always expired. Example: with a timeout of
     * 3600000 and a stored time of 10:00, this is true from just after 11:00.
     */
    public static boolean isChannelInfoExpired(Context context, int timeout) {
        long tmpTime = DeviceKey.getLong(context, PREFS_NAME,
                KEY_CHECK_INFO_TIME, 0);
        return System.currentTimeMillis() - tmpTime > timeout;
    }

    public static boolean isUpgradeCheckExpired(Context context, int timeout) {
        long tmpTime = DeviceKey.getLong(context, PREFS_NAME,
                KEY_CHECK_UPGRADE_TIME, 0);
        return System.currentTimeMillis() - tmpTime > timeout;
    }

    /**
     * Uses the same rule as isChannelInfoExpired, keyed on the time written by setPayCacheTime.
     */
    public static boolean isPayCacheExpired(Context context, int timeout) {
        long tmpTime = DeviceKey.getLong(context, PREFS_NAME,
                KEY_PAY_CACHE_TIME, 0);
        return System.currentTimeMillis() - tmpTime > timeout;
    }

    public static void setUpgrade(Context context, boolean isUpgrade) {
        DeviceKey.setBoolean(context, PREFS_NAME, KEY_IS_UPGRADE, isUpgrade);
    }

    /**
     * Returns false until setUpgrade has stored a value.
     */
    public static boolean isUpgrade(Context context) {
        return DeviceKey.getBoolean(context, PREFS_NAME, KEY_IS_UPGRADE, false);
    }

    public static void saveUpgrade(Context context, UpgradeResponse upgrade) {
        saveObject(context, upgrade, KEY_UPGRADE_RESULT);
    }

    public static OrderInfoResponse getOrderInfo(Context context) {
        try {
            return (OrderInfoResponse) readObject(context, KEY_ORDER_RESULT,
                    OrderInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null input gives null and an empty array gives an empty string. Otherwise each byte becomes
     * two uppercase hex digits, so {0x0A, (byte)0xFF} becomes "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null)
            return null;
        if (bytes.length == 0)
            return "";
        StringBuffer strBuffer = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff maps a negative byte into 0..255 before formatting, so -1 gives
            // "ff" and not a sign-extended value.
            String s = Integer.toHexString(bytes[i] & 0xff);
            // A single digit gets a leading zero so that every byte takes exactly two characters.
            if (s.length() < 2) {
                strBuffer.append(0);
            }
            strBuffer.append(s.toUpperCase());
        }
        return strBuffer.toString();
    }

    /**
     * Reverses bytesToHex and accepts either letter case. hex must be non-null. An odd length, or
     * any character outside 0-9 and A-F, returns null rather than a partial array. Example: " 0a1F
     * " is trimmed and upper-cased to "0A1F" and becomes {0x0A, 0x1F}.
     */
    public static byte[] hexToBytes(String hex) {
        hex = (hex.toUpperCase()).trim();
        if (hex.length() % 2 != 0)
            return null;
        byte[] bArray = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i++) {
            int c1 = hex.charAt(i);
            if (c1 >= '0' && c1 <= '9')
                c1 -= '0';
            else if (c1 >= 'A' && c1 <= 'F')
                c1 = c1 - 'A' + 10;
            else
                return null;
            c1 = c1 * 16;

            // The pre-increment consumes the second digit of the pair, so with the loop's own
            // increment i moves two places per byte. After it, i / 2 is the output index: i = 1
            // writes byte 0 and i = 3 writes byte 1.
            int c2 = hex.charAt(++i);
            if (c2 >= '0' && c2 <= '9')
                c2 -= '0';
            else if (c2 >= 'A' && c2 <= 'F')
                c2 = c2 - 'A' + 10;
            else
                return null;
            // c1 + c2 lies in 0..255. The cast wraps values above 127 to negative bytes, so "FF"
            // gives -1.
            bArray[i / 2] = (byte) (c1 + c2);
        }
        return bArray;
    }

    /**
     * Overwrites the order's endtime with the current time plus mfday times 1000 before saving, so
     * the passed object is changed. The product is computed as a long. mfday 60 puts endtime 60000
     * ms ahead, and mfday -1 puts it one second in the past.
     */
    public static void saveOrder(Context context, OrderInfoResponse order) {
        long mfday = order.getMfday();
        order.setEndtime(System.currentTimeMillis() + 1000 * mfday);
        saveObject(context, order, KEY_ORDER_RESULT);
    }

    public static void saveAccount(Context context, LoginResponse result) {
        saveObject(context, result, KEY_ACCOUNT_RESULT);
    }

    /**
     * Keeps the stored account but blanks its token and uid, then writes it back. When no account
     * is stored, the null from readObject makes setToken throw; the catch logs it and nothing is
     * written.
     */
    public static void clearLoginToken(Context context){
        try {
            LoginResponse result=(LoginResponse) readObject(context,KEY_ACCOUNT_RESULT,LoginResponse.class);
            result.setToken("");
            result.setUid("");
            saveObject(context, result, KEY_ACCOUNT_RESULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearAccount(Context context){
        try {
            // Writes an empty string rather than removing the key, and readObject treats an empty
            // value as no object. The file is opened directly with MODE_MULTI_PROCESS here, not
            // through PrefsHelper.
            SharedPreferences sp =context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor edit =  sp.edit();
            edit.putString(KEY_ACCOUNT_RESULT, "");
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveSplashAd(Context context, GetSplashADResponse ad) {
        saveObject(context, ad, KEY_SPLASH_AD);
    }

    public static void saveChannelInfo(Context context, ChannelInfoResponse info) {
        saveObject(context, info, KEY_CHANNEL_INFO);
    }

    public static void saveMessage(Context context, ChanelMessageResponse message) {
        saveObject(context, message, KEY_MESSAGE_INFO);
    }

    /**
     * Serialises obj with Gson and stores the JSON under key. commit writes synchronously, so a
     * following readObject sees the value. Errors are only logged, so the caller never learns that
     * a save failed.
     */
    public static void saveObject(Context context, Object obj, String key) {
        try {
            SharedPreferences sp = PrefsHelper.getSharedPreferences(context,
                    PREFS_NAME);
            SharedPreferences.Editor edit = sp.edit();
            Gson gson = new Gson();
            edit.putString(key, gson.toJson(obj));
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the key is absent, when its value is empty, or when reading or parsing
     * throws. Otherwise it returns the Gson result for clazz as a plain Object, which the callers
     * cast.
     */
    public static Object readObject(Context context, String key, Class clazz) {
        try {
            SharedPreferences sp = PrefsHelper.getSharedPreferences(context,
                    PREFS_NAME);
            if (sp.contains(key)) {
                String json = sp.getString(key, "");
                if (TextUtils.isEmpty(json))
                    return null;
                Gson gson = new Gson();
                return gson.fromJson(json, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
