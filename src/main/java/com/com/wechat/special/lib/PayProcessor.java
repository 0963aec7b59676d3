/*
 * Builds a login dialog in code with phone and code fields. The neutral button asks the server for
 * a verification code and the positive button logs in, each on a new thread. A successful login is
 * saved through BeautyDataStore and closes the dialog; any other result shows a toast and keeps
 * the dialog open. The two-argument constructor uses hostContext for everything, and execute shows
 * the dialog with the stored errorCode.
 */
package com.com.wechat.special.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solrolor.lib.BeautyApi;
import com.solrolor.lib.BeautyDataStore;
import com.solrolor.lib.bean.LoginResponse;

import unnamed.R;

// The login a payment needs: a phone number, the code the server sends to it, and the login with both.
public class PayProcessor {
    private final Context context;
    /**
     * Posts the login result back to the main thread, where the dialog and the toast must be
     * touched.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private int errorCode;

    public PayProcessor(Context context) {
        this.context = context;
    }

    public PayProcessor(Context context, Context hostContext) {
        this(hostContext);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void execute() {
        pay(errorCode);
    }

    public void pay(int mode) {
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText phone = new EditText(context);
        phone.setHint(R.string.login_phone);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        final EditText code = new EditText(context);
        code.setHint(R.string.login_code);
        code.setInputType(InputType.TYPE_CLASS_NUMBER);
        form.addView(phone);
        form.addView(code);
        // The buttons get null listeners here and real ones after show, so a press does not close
        // the dialog by default.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.login_title)
                .setView(form)
                .setNeutralButton(R.string.login_send_code, null)
                .setPositiveButton(R.string.login_title, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // getButton returns the buttons only once the dialog is shown, so the listeners below must
        // be set after this call.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> {
            final String number = phone.getText().toString();
            // The field is read on the UI thread, and only the network call runs on the worker
            // thread.
            new Thread(() -> BeautyApi.getVerificationCode(number)).start();
        });
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            final String number = phone.getText().toString();
            final String mcode = code.getText().toString();
            new Thread(() -> {
                final LoginResponse login = BeautyApi.login(number, mcode);
                main.post(() -> {
                    // A null response, or one that is not alive, shows the failure toast and
                    // leaves the dialog open for another try.
                    if (login != null && login.isAlive()) {
                        BeautyDataStore.saveAccount(context, login);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(context, R.string.login_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }).start();
        });
    }
}
