/*
 * Copies up to three entries of a key-to-value payment result map into resultStatus, result and
 * memo, choosing each entry by comparing its key with decoded names. A null map leaves all three
 * null. toString joins the fields with decoded label strings.
 */
package com.solrolor.lib.pay;

import android.text.TextUtils;

import java.util.Map;

import unnamed.PackageStore;
import unnamed.StringCodecB;

public class PayResult {
    private String memo;
    private String result;
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            // Keys matching none of the names are ignored, and any field with no matching key
            // stays null.
            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, PackageStore.decode(""))) {
                    this.resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, StringCodecB.decode(""))) {
                    this.result = rawResult.get(key);
                } else if (TextUtils.equals(key, PackageStore.decode(""))) {
                    this.memo = rawResult.get(key);
                }
            }
        }
    }

    @Override
    public String toString() {
        // Fields that are null are appended as the text "null" by StringBuilder.
        return new StringBuilder().append(StringCodecB.decode("")).append(this.resultStatus).append(PackageStore.decode("")).append(this.memo).append(StringCodecB.decode("")).append(this.result).append(PackageStore.decode(" ")).toString();
    }

    public String getMemo() {
        return this.memo;
    }

    public String getResultStatus() {
        return this.resultStatus;
    }

    public String getResult() {
        return this.result;
    }
}
