/*
 * Wraps each endpoint of the Beauty backend as a static call. Each call fills a request bean from
 * the shared static DeviceInfo fields, serializes it with Gson, posts it through HttpHelper and
 * parses the reply into a response bean. The order queries also attach backup fields when
 * ApiConfig.enableFlagB is set; these come from the PayData in LicenseStore, compared with the
 * order cached by BeautyDataStore. Each network call catches its own exceptions and reports
 * failure as null or an empty string, so callers must check results. DeviceInfo must be filled
 * before any call, since many builders parse metaChannel as an integer.
 */
package com.solrolor.lib;

import com.com.wechat.special.lib.VipStatus;
import com.google.gson.Gson;
import com.multiboxing.lib.utils.BuildConfig;
import com.solrolor.lib.bean.ChanelMessageResponse;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.GetIsPayRequest;
import com.solrolor.lib.bean.GetIsPayResponse;
import com.solrolor.lib.bean.GetOtherfileRequest;
import com.solrolor.lib.bean.GetOtherfileResponse;
import com.solrolor.lib.bean.GetSplashADRequest;
import com.solrolor.lib.bean.GetSplashADResponse;
import com.solrolor.lib.bean.GetVerificationCodeRequest;
import com.solrolor.lib.bean.GetVerificationCodeResponse;
import com.solrolor.lib.bean.GetWxOtherfileRequest;
import com.solrolor.lib.bean.GetWxOtherfileResponse;
import com.solrolor.lib.bean.LoginRequest;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoAppUserRequest;
import com.solrolor.lib.bean.OrderInfoRequest;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.bean.SaveExceptionRequest;
import com.solrolor.lib.bean.SaveOrderRequest;
import com.solrolor.lib.bean.UpgradeRequest;
import com.solrolor.lib.bean.UpgradeResponse;
import com.solrolor.lib.bean.UserlogoutRequest;
import com.solrolor.lib.bean.UserlogoutResponse;

import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.AppContext;
import unnamed.HttpHelper;
import unnamed.StringDecoderA;
import unnamed.StringDecoderB;

/**
 * Holds no fields; each method builds a fresh Gson and a fresh request object per call.
 */
public class BeautyApi {

    /**
     * Alias that forwards to decodeString, so both names give identical results.
     */
    public static String decode(Object value) { return decodeString(value); }

    // Undoes a per-character XOR, alternating keys '8' and '$' from the end of the string
    public static String decodeString(Object obj) {
        // The cast is unchecked: a non-String argument throws ClassCastException, and null throws
        // NullPointerException at length(). An empty string skips the loop and returns an empty
        // string.
        String str = (String) obj;
        int length = str.length();
        char[] chars = new char[length];
        // Walks right to left, two characters per pass. For length 4, indices 3 and 1 take '8' and
        // indices 2 and 0 take '$'. For length 3, indices 2 and 0 take '8' and index 1 takes '$',
        // so the last character always uses '8'.
        int i = length - 1;
        while (i >= 0) {
            int next = i - 1;
            chars[i] = (char) (str.charAt(i) ^ '8');
            // Exits here only for odd lengths, once index 0 has taken the first key; even lengths
            // end when i drops to -1 after a full pair.
            if (next < 0) {
                break;
            }
            i = next - 1;
            chars[next] = (char) (str.charAt(next) ^ '$');
        }
        return new String(chars);
    }

    /**
     * Sends the username with the device fields and returns the parsed reply. It returns null if
     * metaChannel is not an integer, the post throws, or the body parses to nothing.
     */
    public static GetVerificationCodeResponse getVerificationCode(String username) {
        GetVerificationCodeRequest getVerificationCodeRequest;
        try {
            getVerificationCodeRequest = new GetVerificationCodeRequest();
            getVerificationCodeRequest.setAndroidid(DeviceInfo.androidId);
            getVerificationCodeRequest.setPackagename(DeviceInfo.packageName);
            getVerificationCodeRequest.setVercode(DeviceInfo.versionCode);
            getVerificationCodeRequest.setUniqueid(DeviceInfo.uniqueId);
            getVerificationCodeRequest.setImei(DeviceInfo.imei);
            // Integer.parseInt throws NumberFormatException for a non-numeric metaChannel; the
            // catch below turns that into a null return for the whole call.
            getVerificationCodeRequest.setChanleid(Integer.parseInt(DeviceInfo.metaChannel));
            getVerificationCodeRequest.setModel(DeviceInfo.model);
            // pkey carries DeviceInfo.channel, a different value from the metaChannel sent as
            // chanleid.
            getVerificationCodeRequest.setPkey(DeviceInfo.channel);
            getVerificationCodeRequest.setUsername(username);
            Gson gson = new Gson();
            return gson.fromJson(HttpHelper.post("https://api.service.example/api/Beauty/GetVerificationCode", gson.toJson(getVerificationCodeRequest)), GetVerificationCodeResponse.class);
        } catch (Exception e) {
            // Stack traces print only in debug builds; release builds fail silently with the null
            // return.
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static LoginResponse login(String username, String mcode) {
        // Declared outside the try so the catch can return it; it is still null if the failure
        // came before parsing finished.
        LoginResponse loginResponse = null;
        try {
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setAndroidid(DeviceInfo.androidId);
            loginRequest.setPackagename(DeviceInfo.packageName);
            loginRequest.setVercode(DeviceInfo.versionCode);
            loginRequest.setUniqueid(DeviceInfo.uniqueId);
            loginRequest.setImei(DeviceInfo.imei);
            loginRequest.setChanleid(Integer.parseInt(DeviceInfo.metaChannel));
            loginRequest.setModel(DeviceInfo.model);
            loginRequest.setPkey(DeviceInfo.channel);
            loginRequest.setUsername(username);
            loginRequest.setMcode(mcode);
            Gson gson = new Gson();
            loginResponse = gson.fromJson(HttpHelper.post("https://api.service.example/api/Beauty/login", gson.toJson(loginRequest)), LoginResponse.class);
            if (loginResponse != null) {
                // Overwrites any username in the server reply with the one the caller passed.
                loginResponse.setUsername(username);
            }
            return loginResponse;
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
            return loginResponse;
        }
    }

    /**
     * Sends only package, version, channel, uid and token. Here metaChannel goes as a string, so a
     * non-numeric value does not fail this call.
     */
    public static UserlogoutResponse userLogout(String uid, String token) {
        try {
            UserlogoutRequest userlogoutRequest = new UserlogoutRequest();
            userlogoutRequest.setPackagename(DeviceInfo.packageName);
            userlogoutRequest.setVercode(DeviceInfo.versionCode);
            userlogoutRequest.setChanleid(DeviceInfo.metaChannel);
            userlogoutRequest.setToken(token);
            userlogoutRequest.setUid(uid);
            Gson gson = new Gson();
            return gson.fromJson(HttpHelper.post("https://api.service.example/api/Beauty/Userlogout", gson.toJson(userlogoutRequest)), UserlogoutResponse.class);
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Creates an order of the given type and returns the reply only when its status is 0. Any
     * other status, a failed post or an unparsable body gives null.
     */
    public static OrderInfoResponse saveOrder(int type) {
        try {
            SaveOrderRequest saveOrderRequest = new SaveOrderRequest();
            saveOrderRequest.setPackageX(DeviceInfo.packageName);
            saveOrderRequest.setUniqueid(DeviceInfo.uniqueId);
            saveOrderRequest.setImei(DeviceInfo.imei);
            saveOrderRequest.setChanleid(Integer.parseInt(DeviceInfo.metaChannel));
            // Field names do not match their values: ver carries the Android ID, md5 carries
            // DeviceInfo.channel, and machinemac is always sent empty.
            saveOrderRequest.setVer(DeviceInfo.androidId);
            saveOrderRequest.setModel(DeviceInfo.model);
            saveOrderRequest.setType(type);
            saveOrderRequest.setMachinemac("");
            saveOrderRequest.setMd5(DeviceInfo.channel);
            saveOrderRequest.setAppvercode(DeviceInfo.versionCode);
            saveOrderRequest.setBrand(DeviceInfo.brand);
            saveOrderRequest.setSvername(DeviceInfo.sdkVersion);
            Gson gson = new Gson();
            // Uses postEncrypted rather than post, as do getOrderInfoAppUser, getNewOrderInfo and
            // getIsPay.
            OrderInfoResponse result = gson.fromJson(HttpHelper.postEncrypted("http://api.service.example/api/Beauty/NewSaveOrderV2", gson.toJson(saveOrderRequest)), OrderInfoResponse.class);
            // If fromJson yields null, getStatus throws NullPointerException, and the catch turns
            // that into a null return.
            if (result.getStatus() == 0) {
                return result;
            }
            return null;
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Queries order state for a signed-in user. It builds the same body as buildOrderInfoJson plus
     * uid and token, and returns the reply only for status 0.
     */
    public static OrderInfoResponse getOrderInfoAppUser(String uid, String token) {
        try {
            OrderInfoAppUserRequest orderInfoAppUserRequest = new OrderInfoAppUserRequest();
            orderInfoAppUserRequest.setPackagename(DeviceInfo.packageName);
            orderInfoAppUserRequest.setVercode(DeviceInfo.versionCode);
            orderInfoAppUserRequest.setUniqueid(DeviceInfo.uniqueId);
            orderInfoAppUserRequest.setImei(DeviceInfo.imei);
            orderInfoAppUserRequest.setChanleid(Integer.parseInt(DeviceInfo.metaChannel));
            orderInfoAppUserRequest.setAndroidver(DeviceInfo.androidId);
            orderInfoAppUserRequest.setModel(DeviceInfo.model);
            orderInfoAppUserRequest.setMd5(DeviceInfo.channel);
            orderInfoAppUserRequest.setBrand(DeviceInfo.brand);
            orderInfoAppUserRequest.setSvername(DeviceInfo.sdkVersion);
            orderInfoAppUserRequest.setUid(uid);
            orderInfoAppUserRequest.setToken(token);
            // With enableFlagB off, the backup fields go out as an empty id, time 0 and isf 0.
            // With it on, they come from the stored PayData and stay unset when LicenseStore holds
            // none.
            if (ApiConfig.enableFlagB) {
                // This inner catch prints in every build and swallows the failure. A LicenseStore
                // or BeautyDataStore error therefore still lets the request go out with whatever
                // backup fields were already set.
                try {
                    PayData payData = LicenseStore.load();
                    if (payData != null) {
                        orderInfoAppUserRequest.setBakid(payData.uniqueId);
                        // Price types 1 and 4 send baktime -1 in place of the stored pay time;
                        // every other type sends payTime.
                        if (payData.priceType == 1 || payData.priceType == 4) {
                            orderInfoAppUserRequest.setBaktime(-1);
                        } else {
                            orderInfoAppUserRequest.setBaktime(payData.payTime);
                        }
                        // Reads the order cached on the device through the app-wide context. When
                        // it is null, or VipStatus reports VIP, isf stays 0.
                        OrderInfoResponse orderInfo = BeautyDataStore.getOrderInfo(AppContext.getInstance().getContext());
                        boolean isf = false;
                        // Compare the stored payment's price type and time with the cached order
                        if (orderInfo != null && !VipStatus.isVip()) {
                            int pricetype = orderInfo.getPricetype();
                            // isf is 1 when the stored and cached records disagree on being type 1
                            // or 4. When neither is type 1 or 4, isf is 1 only if payTime exceeds
                            // the cached endtime by more than 86400000. For example, payTime
                            // 100000000 minus endtime 10000000 is 90000000, which gives isf 1.
                            if (payData.priceType != 1 && payData.priceType != 4) {
                                isf = pricetype == 1 || pricetype == 4
                                        || payData.payTime - orderInfo.getEndtime() > 86400000L;
                            } else {
                                isf = pricetype != 1 && pricetype != 4;
                            }
                        }
                        if (isf) {
                            orderInfoAppUserRequest.setIsf(1);
                        } else {
                            orderInfoAppUserRequest.setIsf(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                orderInfoAppUserRequest.setBakid("");
                orderInfoAppUserRequest.setBaktime(0);
                orderInfoAppUserRequest.setIsf(0);
            }
            Gson gson = new Gson();
            // Same status-0 filter as saveOrder: a null parse result throws inside the try and
            // yields null.
            OrderInfoResponse result = gson.fromJson(HttpHelper.postEncrypted("http://api.service.example/api/Beauty/NewOrderInfoAppUserV2", gson.toJson(orderInfoAppUserRequest)), OrderInfoResponse.class);
            if (result.getStatus() == 0) {
                return result;
            }
            return null;
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Builds the JSON body for the order query without uid or token, using the same backup fields
     * and isf rule as getOrderInfoAppUser. It returns an empty string instead of throwing if any
     * outer step fails.
     */
    private static String buildOrderInfoJson() {
        try {
            OrderInfoRequest orderInfoRequest = new OrderInfoRequest();
            orderInfoRequest.setPackagename(DeviceInfo.packageName);
            orderInfoRequest.setVercode(DeviceInfo.versionCode);
            orderInfoRequest.setUniqueid(DeviceInfo.uniqueId);
            orderInfoRequest.setImei(DeviceInfo.imei);
            orderInfoRequest.setChanleid(Integer.parseInt(DeviceInfo.metaChannel));
            orderInfoRequest.setAndroidver(DeviceInfo.androidId);
            orderInfoRequest.setModel(DeviceInfo.model);
            orderInfoRequest.setMd5(DeviceInfo.channel);
            orderInfoRequest.setBrand(DeviceInfo.brand);
            orderInfoRequest.setSvername(DeviceInfo.sdkVersion);
            if (ApiConfig.enableFlagB) {
                try {
                    PayData payData = LicenseStore.load();
                    if (payData != null) {
                        orderInfoRequest.setBakid(payData.uniqueId);
                        if (payData.priceType == 1 || payData.priceType == 4) {
                            orderInfoRequest.setBaktime(-1);
                        } else {
                            orderInfoRequest.setBaktime(payData.payTime);
                        }
                        OrderInfoResponse orderInfo = BeautyDataStore.getOrderInfo(AppContext.getInstance().getContext());
                        boolean isf = false;
                        // Compare the stored payment's price type and time with the cached order
                        if (orderInfo != null && !VipStatus.isVip()) {
                            int pricetype = orderInfo.getPricetype();
                            // The branches are written in the opposite order from
                            // getOrderInfoAppUser but give the same isf for every pair of price
                            // types.
                            if (payData.priceType == 1 || payData.priceType == 4) {
                                isf = pricetype != 1 && pricetype != 4;
                            } else {
                                isf = pricetype == 1 || pricetype == 4
                                        || payData.payTime - orderInfo.getEndtime() > 86400000L;
                            }
                        }
                        if (isf) {
                            orderInfoRequest.setIsf(1);
                        } else {
                            orderInfoRequest.setIsf(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                orderInfoRequest.setBakid("");
                orderInfoRequest.setBaktime(0);
                orderInfoRequest.setIsf(0);
            }
            return new Gson().toJson(orderInfoRequest);
        } catch (Exception e) {
            // Prints in every build, unlike the public calls, which print only in debug.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Posts the body from buildOrderInfoJson. If that returned an empty string, the post is still
     * made with an empty body.
     */
    public static OrderInfoResponse getNewOrderInfo() {
        try {
            String orderInfoJson = buildOrderInfoJson();
            Gson gson = new Gson();
            OrderInfoResponse result = gson.fromJson(HttpHelper.postEncrypted("http://api.service.example/api/Beauty/NewOrderInfoV2", orderInfoJson), OrderInfoResponse.class);
            if (result.getStatus() == 0) {
                return result;
            }
            return null;
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Fetches channel settings. Package, channel and version go in the query string, and the
     * lowercased order JSON from BeautyOrderParams is the body.
     */
    public static ChannelInfoResponse getChannelInfo() {
        try {
            String orderParams = BeautyOrderParams.buildOrderParams();
            // Query values are formatted in without URL encoding, unlike getFParams; versionCode
            // becomes text by concatenation before formatting.
            String httpPost = HttpHelper.post(String.format("http://api.service.example/api/Beauty/ChannelInfoNew?packagename=%s&channelid=%s&ver=%s", DeviceInfo.packageName, DeviceInfo.metaChannel, "" + DeviceInfo.versionCode), orderParams);
            ChannelInfoResponse result = new Gson().fromJson(httpPost, ChannelInfoResponse.class);
            // This reply type reports its result through getState rather than getStatus, and only
            // state 0 is returned.
            if (result.getState() == 0) {
                return result;
            }
            return null;
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Same request shape as getChannelInfo against the channel message endpoint, and again
     * returned only for state 0.
     */
    public static ChanelMessageResponse getChannelMessage() {
        try {
            String orderParams = BeautyOrderParams.buildOrderParams();
            String httpPost = HttpHelper.post(String.format("http://api.service.example/api/Beauty/GetChannelMsgeInfo?packagename=%s&channelid=%s&ver=%s", DeviceInfo.packageName, DeviceInfo.metaChannel, "" + DeviceInfo.versionCode), orderParams);
            ChanelMessageResponse result = new Gson().fromJson(httpPost, ChanelMessageResponse.class);
            if (result.getState() == 0) {
                return result;
            }
            return null;
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Asks the server about the payment identified by prepayId for this user. Unlike the order
     * calls, it returns the parsed reply without checking its status, so callers must inspect it.
     */
    public static GetIsPayResponse getIsPay(String uid, String token, String prepayId) {
        try {
            GetIsPayRequest getIsPayRequest = new GetIsPayRequest();
            getIsPayRequest.setPackagename(DeviceInfo.packageName);
            getIsPayRequest.setVercode(DeviceInfo.versionCode);
            // channelid is sent as the raw metaChannel string, so this call does not need it to be
            // numeric.
            getIsPayRequest.setChannelid(DeviceInfo.metaChannel);
            getIsPayRequest.setUid(uid);
            getIsPayRequest.setToken(token);
            getIsPayRequest.setPrepayId(prepayId);
            getIsPayRequest.setPkey(DeviceInfo.channel);
            getIsPayRequest.setImei(DeviceInfo.imei);
            getIsPayRequest.setAndroidid(DeviceInfo.androidId);
            getIsPayRequest.setAndroidvername(DeviceInfo.sdkVersion);
            getIsPayRequest.setBrand(DeviceInfo.brand);
            getIsPayRequest.setModel(DeviceInfo.model);
            getIsPayRequest.setUniqueid(DeviceInfo.uniqueId);
            Gson gson = new Gson();
            return gson.fromJson(HttpHelper.postEncrypted("http://api.service.example/api/Beauty/IspayV2", gson.toJson(getIsPayRequest)), GetIsPayResponse.class);
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns the content string when the integer under the StringDecoderA key is 0. It returns
     * null when that integer differs or any step throws.
     */
    public static String getKfInfo() {
        try {
            // Posts an empty body; the package name is the only input, passed in the query.
            String httpPost = HttpHelper.post(String.format("http://api.service.example/api/Beauty/GetKfInfo?packagename=%s", DeviceInfo.packageName), "");
            JSONObject jsonObject = new JSONObject(httpPost);
            // getInt throws JSONException if the key is missing or not numeric, which ends in a
            // null return.
            if (jsonObject.getInt(StringDecoderA.decode("")) == 0) {
                String content = jsonObject.getString("content");
                // Content equal to the StringDecoderB value becomes an empty string, so callers
                // see null for failure and empty for that value.
                if (content != null && content.equals(StringDecoderB.decode(""))) {
                    return "";
                }
                return content;
            }
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the string read from the reply only when the integer field is 0 and the string is
     * non-empty. Every other outcome, including exceptions, gives an empty string, never null.
     */
    public static String getFParams() {
        try {
            // Brand and model are encoded before going into the query string; the one-argument
            // URLEncoder.encode uses the platform default charset.
            String encodedBrand = URLEncoder.encode(DeviceInfo.brand);
            String encodedModel = URLEncoder.encode(DeviceInfo.model);
            JSONObject jsonObject = new JSONObject(HttpHelper.post(String.format("http://api.service.example/api/Beauty/GetFParams?brand=%s&model=%s", encodedBrand, encodedModel), ""));
            if (jsonObject.getInt(StringDecoderA.decode("")) == 0) {
                String string = jsonObject.getString(StringDecoderB.decode(""));
                if (!string.isEmpty()) {
                    return string;
                }
            }
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returns the parsed splash reply without a status check, so a non-zero status reaches the
     * caller.
     */
    public static GetSplashADResponse getSplashAd() {
        try {
            GetSplashADRequest getSplashADRequest = new GetSplashADRequest();
            getSplashADRequest.setPackagename(DeviceInfo.packageName);
            getSplashADRequest.setVercode(DeviceInfo.versionCode);
            getSplashADRequest.setChanleid(DeviceInfo.metaChannel);
            getSplashADRequest.setBrand(DeviceInfo.brand);
            getSplashADRequest.setModel(DeviceInfo.model);
            getSplashADRequest.setSvername(DeviceInfo.sdkVersion);
            Gson gson = new Gson();
            return gson.fromJson(HttpHelper.post("http://api.service.example/api/Beauty/GetNewSplashAD", gson.toJson(getSplashADRequest)), GetSplashADResponse.class);
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Sends package, channel and version code to the upgrade endpoint and returns the reply only
     * for status 0.
     */
    public static UpgradeResponse upgrade() {
        try {
            UpgradeRequest upgradeRequest = new UpgradeRequest();
            upgradeRequest.setPackageX(DeviceInfo.packageName);
            upgradeRequest.setChanleid(Integer.parseInt(DeviceInfo.metaChannel));
            // ver carries the version code here, while saveOrder and saveError put the Android ID
            // in their ver field.
            upgradeRequest.setVer(DeviceInfo.versionCode);
            Gson gson = new Gson();
            UpgradeResponse result = gson.fromJson(HttpHelper.post("http://api.service.example/api/Beauty/Upgrade", gson.toJson(upgradeRequest)), UpgradeResponse.class);
            if (result.getStatus() == 0) {
                return result;
            }
            return null;
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Sends the device fields plus ftype and returns the parsed reply unchecked; null comes back
     * only when an exception is caught.
     */
    public static GetOtherfileResponse getOtherfile(int ftype) {
        try {
            GetOtherfileRequest getOtherfileRequest = new GetOtherfileRequest();
            getOtherfileRequest.setAndroidid(DeviceInfo.androidId);
            getOtherfileRequest.setPackagename(DeviceInfo.packageName);
            getOtherfileRequest.setUniqueid(DeviceInfo.uniqueId);
            getOtherfileRequest.setImei(DeviceInfo.imei);
            getOtherfileRequest.setChanleid(Integer.parseInt(DeviceInfo.metaChannel));
            getOtherfileRequest.setModel(DeviceInfo.model);
            getOtherfileRequest.setMd5(DeviceInfo.channel);
            getOtherfileRequest.setAppvercode(DeviceInfo.versionCode);
            getOtherfileRequest.setBrand(DeviceInfo.brand);
            getOtherfileRequest.setSvername(DeviceInfo.sdkVersion);
            getOtherfileRequest.setFtype(ftype);
            Gson gson = new Gson();
            return gson.fromJson(HttpHelper.post("http://api.service.example/api/Beauty/GetOtherfile", gson.toJson(getOtherfileRequest)), GetOtherfileResponse.class);
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Builds the same fields as getOtherfile, differing only in bean types and endpoint.
     */
    public static GetWxOtherfileResponse getWxOtherfile(int ftype) {
        try {
            GetWxOtherfileRequest getWxOtherfileRequest = new GetWxOtherfileRequest();
            getWxOtherfileRequest.setAndroidid(DeviceInfo.androidId);
            getWxOtherfileRequest.setPackagename(DeviceInfo.packageName);
            getWxOtherfileRequest.setUniqueid(DeviceInfo.uniqueId);
            getWxOtherfileRequest.setImei(DeviceInfo.imei);
            getWxOtherfileRequest.setChanleid(Integer.parseInt(DeviceInfo.metaChannel));
            getWxOtherfileRequest.setModel(DeviceInfo.model);
            getWxOtherfileRequest.setMd5(DeviceInfo.channel);
            getWxOtherfileRequest.setAppvercode(DeviceInfo.versionCode);
            getWxOtherfileRequest.setBrand(DeviceInfo.brand);
            getWxOtherfileRequest.setSvername(DeviceInfo.sdkVersion);
            getWxOtherfileRequest.setFtype(ftype);
            Gson gson = new Gson();
            return gson.fromJson(HttpHelper.post("http://api.service.example/api/Beauty/GetWxOtherfile", gson.toJson(getWxOtherfileRequest)), GetWxOtherfileResponse.class);
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Reports an error of the given type and message. It reuses ChanelMessageResponse as the reply
     * type and returns it only for state 0.
     */
    public static ChanelMessageResponse saveError(int type, String errorMsg) {
        try {
            SaveExceptionRequest saveExceptionRequest = new SaveExceptionRequest();
            saveExceptionRequest.setPackageX(DeviceInfo.packageName);
            saveExceptionRequest.setUniqueid(DeviceInfo.uniqueId);
            saveExceptionRequest.setImei(DeviceInfo.imei);
            saveExceptionRequest.setChanleid(Integer.parseInt(DeviceInfo.metaChannel));
            saveExceptionRequest.setVer(DeviceInfo.androidId);
            saveExceptionRequest.setModel(DeviceInfo.model);
            saveExceptionRequest.setType(type);
            saveExceptionRequest.setMachinemac("");
            saveExceptionRequest.setMd5(DeviceInfo.channel);
            saveExceptionRequest.setAppvercode(DeviceInfo.versionCode);
            // androidvercode carries DeviceInfo.sdkVersion, the value other requests send as
            // svername.
            saveExceptionRequest.setAndroidvercode(DeviceInfo.sdkVersion);
            saveExceptionRequest.setErrormsg(errorMsg);
            Gson gson = new Gson();
            ChanelMessageResponse result = gson.fromJson(HttpHelper.post("http://api.service.example/api/Beauty/SaveError", gson.toJson(saveExceptionRequest)), ChanelMessageResponse.class);
            if (result.getState() == 0) {
                return result;
            }
            return null;
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
