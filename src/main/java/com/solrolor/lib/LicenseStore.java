package com.solrolor.lib;

import com.google.gson.Gson;

import unnamed.AppContext;
import unnamed.DeviceKey;

// The payment record kept on the device, and its state. A purchase check: it holds only what was stored.
public class LicenseStore {
    private static final String STORE = "license";
    private static final String KEY_PAY_DATA = "paydata";
    private static final String KEY_STATE = "state";

    public static String decode(Object value) {
        return (String) value;
    }

    public static String resolve(Object value) {
        return decode(value);
    }

    public static PayData load() {
        String json = DeviceKey.getString(AppContext.getInstance().getContext(), STORE, KEY_PAY_DATA, "");
        return json.isEmpty() ? null : new Gson().fromJson(json, PayData.class);
    }

    public static void setState(int state) {
        DeviceKey.setInt(AppContext.getInstance().getContext(), STORE, KEY_STATE, state);
    }
}
