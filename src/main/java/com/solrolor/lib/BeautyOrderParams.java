/*
 * Builds the lowercased order JSON that BeautyApi's channel info and channel message calls send as
 * their request body. It fills an OrderInfoRequest from DeviceInfo, but takes md5 from
 * NativeManager.getinfo instead of DeviceInfo.channel. When ApiConfig.enableFlagB is set, it adds
 * backup fields from LicenseStore, compared with the order cached by BeautyDataStore. Two aliases
 * forward to its own XOR string decoder.
 */
package com.solrolor.lib;

import com.com.wechat.special.lib.VipStatus;
import com.google.gson.Gson;
import com.multiboxing.lib.component.NativeManager;
import com.solrolor.lib.bean.OrderInfoRequest;
import com.solrolor.lib.bean.OrderInfoResponse;

import unnamed.ApiConfig;
import unnamed.AppContext;

public class BeautyOrderParams {

    public static String decode(Object value) { return decodeString(value); }

    /**
     * Second alias of decodeString; decode and get return the same result.
     */
    public static String get(Object value) { return decodeString(value); }

    // Undoes a per-character XOR, alternating keys '&' and '$' from the end of the string
    public static String decodeString(Object obj) {
        String str = (String) obj;
        int length = str.length();
        char[] chars = new char[length];
        // Same right-to-left pairing as BeautyApi.decodeString, but the last character and every
        // second one before it take '&' instead of '8'. For length 2, index 1 uses '&' and index 0
        // uses '$'.
        int i = length - 1;
        while (i >= 0) {
            int next = i - 1;
            chars[i] = (char) (str.charAt(i) ^ '&');
            if (next < 0) {
                break;
            }
            i = next - 1;
            chars[next] = (char) (str.charAt(next) ^ '$');
        }
        return new String(chars);
    }

    /**
     * Returns an empty string rather than throwing when a non-numeric metaChannel or another outer
     * failure stops the build.
     */
    public static String buildOrderParams() {
        try {
            OrderInfoRequest orderInfoRequest = new OrderInfoRequest();
            orderInfoRequest.setPackagename(DeviceInfo.packageName);
            orderInfoRequest.setVercode(DeviceInfo.versionCode);
            orderInfoRequest.setUniqueid(DeviceInfo.uniqueId);
            orderInfoRequest.setImei(DeviceInfo.imei);
            orderInfoRequest.setChanleid(Integer.parseInt(DeviceInfo.metaChannel));
            orderInfoRequest.setAndroidver(DeviceInfo.androidId);
            orderInfoRequest.setModel(DeviceInfo.model);
            // md5 is taken from NativeManager.getinfo with the app context, not from
            // DeviceInfo.channel as in BeautyApi's order JSON.
            orderInfoRequest.setMd5(NativeManager.getinfo(AppContext.getInstance().getContext()));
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
            // The whole JSON, keys and values alike, is lowercased, so mixed-case values such as
            // the unique id or model reach the server in lower case.
            return new Gson().toJson(orderInfoRequest).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
