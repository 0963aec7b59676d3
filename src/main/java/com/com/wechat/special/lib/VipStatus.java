/*
 * Judges VIP state from the order BeautyDataStore keeps: an instance reads it once at
 * construction, while the static isVip reads it fresh on every call. An order counts only with
 * status 0 and isFree 0, and then only with price type 1 or 4 or an end time still ahead of now.
 */
package com.com.wechat.special.lib;

import android.content.Context;

import com.solrolor.lib.BeautyDataStore;
import com.solrolor.lib.bean.OrderInfoResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;

// The VIP state read from the order the server last sent. A purchase check: only a paid order passes.
public class VipStatus {
    private final OrderInfoResponse order;

    public VipStatus(Context context) {
        order = BeautyDataStore.getOrderInfo(context);
    }

    private static boolean isVip(OrderInfoResponse order) {
        if (order == null || order.getStatus() != 0 || order.getIsFree() != 0) {
            return false;
        }
        int priceType = order.getPricetype();
        // The end time is compared with System.currentTimeMillis, so it is read as epoch
        // milliseconds. For example, price type 2 with an end time one hour ago gives false.
        return priceType == 1 || priceType == 4 || order.getEndtime() > System.currentTimeMillis();
    }

    public static boolean isVip() {
        return isVip(BeautyDataStore.getOrderInfo(AppContext.getInstance().getContext()));
    }

    // 0: no order yet, 1: VIP, 2: not VIP.
    public int getStatusCode() {
        if (order == null) {
            return 0;
        }
        return isVip(order) ? 1 : 2;
    }

    public boolean isImLoginEnabled() {
        return order != null && order.getImlogin() == 1;
    }

    public List<OrderInfoResponse.PayinfoBean> getPayInfoList() {
        if (order == null || order.getPayinfo() == null) {
            // Returns a new empty list so callers need no null check.
            return new ArrayList<OrderInfoResponse.PayinfoBean>();
        }
        return order.getPayinfo();
    }

    public int getPayType() {
        return order == null ? 0 : order.getPaytype();
    }

    public String getEndDateText() {
        // Empty string when no order was stored.
        return order == null ? "" : order.getEnddate();
    }
}
