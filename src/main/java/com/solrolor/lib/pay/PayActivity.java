/*
 * Shows a payment screen filled from the launch intent's extras and starts a payment when the pay
 * button is pressed. A press first checks the login setting and the stored account, then queries
 * the order through OrderQuery. A successful query hands the order info to startPayment, which
 * runs a PaymentTask with the stored account's uid and token and reports the outcome in a toast. A
 * progress dialog opens when the query starts and closes on the payment result, on query failure,
 * or on resume once OrderQuery.orderDone is set. Umeng analytics record pauses, resumes and pay
 * clicks.
 */
package com.solrolor.lib.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.com.wechat.special.lib.MemberPanel;
import com.com.wechat.special.lib.PayProcessor;
import com.com.wechat.special.lib.VipStatus;
import com.umeng.analytics.MobclickAgent;
import com.welnovo.lib.PreviewFrameProxy;
import com.solrolor.lib.BeautyDataStore;
import com.solrolor.lib.LoginThread;
import com.solrolor.lib.bean.LoginResponse;

import unnamed.OrderCallback;
import unnamed.OrderQuery;
import unnamed.PaymentTask;
import unnamed.R;
import unnamed.StringUnscrambler;
import unnamed.TaskConnectionManager;

public class PayActivity extends Activity {
    /**
     * Set from the launch extras in readIntentExtras.
     */
    public boolean fromExternal;
    /**
     * Set to this in onCreate so inner callbacks and dialogs can use the activity as their
     * Context.
     */
    private PayActivity activity;
    private int orderId;
    private ProgressDialog progressDialog;
    /**
     * 0 and 1 select between the two order-query paths; any other value makes the pay button only
     * log the event.
     */
    private int payType;
    private String price;
    private String title;

    private void startPayment(String orderInfo) {
        // With no stored account, uid and token stay empty and the payment task still starts.
        LoginResponse account = BeautyDataStore.getAccount(this.activity);
        String uid = "";
        if (account != null) {
            uid = account.getUid();
        }
        String token = "";
        if (account != null) {
            token = account.getToken();
        }
        PaymentTask.create(this.activity, uid, token, orderInfo, new PaymentTask.Callback() {
            public void onSuccess() {
                Toast.makeText(PayActivity.this, LoginThread.decode(""), Toast.LENGTH_SHORT).show();
                new VipStatus(PayActivity.this.activity).getEndDateText();
                // The dialog is dismissed before finish so it does not outlive the activity's
                // window.
                PayActivity.this.dismissProgressDialog();
                PayActivity.this.finish();
            }

            public void onFailure() {
                Toast.makeText(PayActivity.this, LoginThread.decode(""), Toast.LENGTH_SHORT).show();
                // On failure the activity stays open, so the user can press pay again.
                PayActivity.this.dismissProgressDialog();
            }
        }).start();
    }

    private void payByOrderId() {
        // Shown before the query; only the query's onFailure or the payment callbacks dismiss it.
        showProgressDialog();
        OrderQuery.queryOrder(this, this.orderId, new OrderCallback() {
            public void onSuccess(String orderInfo) {
                PayActivity.this.startPayment(orderInfo);
            }

            public void onFailure() {
                PayActivity.this.dismissProgressDialog();
                Toast.makeText(PayActivity.this, PreviewFrameProxy.decode(""), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showProgressDialog() {
        // Uses this.activity as the context, so it must run after onCreate has set that field.
        this.progressDialog = ProgressDialog.show(this.activity, "", TaskConnectionManager.decode(""));
    }

    private void dismissProgressDialog() {
        // The null check covers calls made before any dialog was shown, such as onResume with
        // orderDone already set.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Matches payByOrderId except for the failure message, and runs when payType is 1.
     */
    private void payByOrderIdAlt() {
        showProgressDialog();
        OrderQuery.queryOrder(this, this.orderId, new OrderCallback() {
            public void onSuccess(String orderInfo) {
                PayActivity.this.startPayment(orderInfo);
            }

            public void onFailure() {
                PayActivity.this.dismissProgressDialog();
                Toast.makeText(PayActivity.this, MemberPanel.decode(""), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        this.activity = this;
        findViewById(R.id.btnPay).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VipStatus vipStatus = new VipStatus(PayActivity.this.activity);
                LoginResponse account = BeautyDataStore.getAccount(PayActivity.this.activity);
                // Payment goes ahead when the login check is off or the stored account is alive;
                // otherwise a PayProcessor runs with error code -13.
                if (!vipStatus.isImLoginEnabled() || (account != null && account.isAlive())) {
                    if (PayActivity.this.payType == 0) {
                        PayActivity.this.payByOrderId();
                    } else if (PayActivity.this.payType == 1) {
                        PayActivity.this.payByOrderIdAlt();
                    }
                    MobclickAgent.onEvent(PayActivity.this, "");
                    return;
                }
                PayProcessor payProcessor = new PayProcessor(PayActivity.this.activity);
                payProcessor.setErrorCode(-13);
                payProcessor.execute();
            }
        });
        findViewById(R.id.payback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PayActivity.this.finish();
            }
        });
        // Extras are read after the listeners are set; if reading fails, readIntentExtras finishes
        // the activity.
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // orderDone is a static flag on OrderQuery; when it is set, returning to this screen
        // clears a leftover progress dialog.
        if (OrderQuery.orderDone) {
            dismissProgressDialog();
        }
    }

    public void readIntentExtras() {
        try {
            // getExtras can return null; the NullPointerException then lands in the catch, which
            // finishes the activity before any label is filled.
            Bundle extras = getIntent().getExtras();
            this.payType = extras.getInt(TaskConnectionManager.decode(""));
            this.orderId = extras.getInt("");
            this.price = extras.getString(StringUnscrambler.unscramble(""));
            this.title = extras.getString("");
            this.fromExternal = extras.getBoolean(TaskConnectionManager.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvPayTitle)).setText(this.title);
        ((TextView) findViewById(R.id.tvPayType)).setText(this.payType == 0 ? StringUnscrambler.unscramble("") : TaskConnectionManager.decode(""));
        ((TextView) findViewById(R.id.tvPayPrice)).setText(new StringBuilder(String.valueOf(this.price)).append(StringUnscrambler.unscramble("")).toString());
    }
}
