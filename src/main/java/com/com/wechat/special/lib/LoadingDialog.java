/*
 * Shows one shared loading dialog at a time through the static show and dismissLoading calls,
 * keeping the current dialog in a static field. A new dialog is built only when none is showing,
 * so repeated show calls while one is visible keep the first message. The window is sized to 70
 * percent of the display width with a transparent frame, and the back key is swallowed only for
 * dialogs created with cancelable false.
 */
package com.com.wechat.special.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import unnamed.R;

public class LoadingDialog extends Dialog {
    private static LoadingDialog instance;
    private boolean cancelable;
    private String message;

    public LoadingDialog(Context context, boolean cancelable, String message) {
        super(context);
        this.cancelable = cancelable;
        this.message = message;
        // The theme is set before setContentView so that the inflated layout uses it.
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.customdialog_layout);
        applyWindowSettings();
        TextView tv_hint = findViewById(R.id.tvLoad);
        // The hint is made visible only for a non-empty message; otherwise it keeps the visibility
        // the layout gives it.
        if (!TextUtils.isEmpty(message)) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(message);
        }
    }

    private void applyWindowSettings() {
        setCancelable(this.cancelable);
        setCanceledOnTouchOutside(false);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Example: a display 1080 pixels wide gives a dialog 756 pixels wide.
        p.width = (int) (((double) d.getWidth()) * 0.7d);
        Window window = getWindow();
        window.setAttributes(p);
        // Alpha 0 hides the decor background, so only the layout's own content is drawn.
        window.getDecorView().getBackground().setAlpha(0);
    }

    public static void show(Context context){
        showInternal(context, null, true);
    }

    public static void show(Context context, int messageId){
        showInternal(context, context.getResources().getString(messageId), true);
    }

    public static void show(Context context, String message){
        showInternal(context, message, true);
    }

    private static void showInternal(Context context, String message, boolean cancelable){
        try {
            // Showing a dialog on a finishing activity fails when the window is attached, so the
            // call returns without showing anything.
            if(context instanceof Activity && ((Activity) context).isFinishing()){
                return;
            }
            if(instance == null
                    || !instance.isShowing()){
                instance = new LoadingDialog(context, cancelable, message);
                instance.show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * context is not used. Dismissing clears instance so the next show builds a new dialog, and
     * instance is cleared even if dismiss throws.
     */
    public static void dismissLoading(Context context){
        try {
            if(instance != null
                    && instance.isShowing()){
                instance.dismiss();
                instance = null;
            }
        }catch(Exception e){
            e.printStackTrace();
            instance = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every public show overload passes cancelable true, so for those dialogs the back key
        // reaches the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.cancelable) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
