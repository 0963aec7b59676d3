package com.com.wechat.special.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnovo.lib.FileUtils;
import com.solrolor.lib.BeautyDataStore;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.DeviceInfo;
import com.solrolor.lib.RefundActivity;
import com.solrolor.lib.bean.LoginResponse;

import unnamed.ScreenUtils;
import unnamed.ApiConfig;
import unnamed.AppContext;
import unnamed.BaseCenterClient;
import unnamed.DeviceKey;
import unnamed.LogoffDialog;
import unnamed.ObjectCodec;
import unnamed.R;
import unnamed.ServerManagerBundles;

public class AboutDialog {
    private Context context;
    private View aboutView;
    private LinearLayout aboutLayout;
    /**
     * Context the AnimDialog is built on. When it is an Activity, the overlay goes into that
     * Activity's decor view; otherwise it is added through the WindowManager. The one-argument
     * constructor uses the same context for both roles.
     */
    private Context appContext;
    private ImageView logoView;

    private AnimDialog dialog;
    private boolean transparentBackground = false;
    private boolean showCloseButton = true;
    private int backgroundColor;
    private View.OnClickListener closeListener = null;
    private boolean cancelable;

    private double cornerRadius = DialogConstants.DEFAULT_CORNER_RADIUS;
    private double strokeWidth = DialogConstants.DEFAULT_STROKE_WIDTH;

    private int dialogPaddingDp = 44;
    private float widthRatio = 0.75f;
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    public AboutDialog(Context context) {
        backgroundColor = Color.parseColor(BaseCenterClient.decode(""));
        this.context = context;
        this.appContext = context;
        cancelable = true;
    }

    public AboutDialog(Context context, Context appContext) {
        backgroundColor = Color.parseColor(ServerManagerBundles.decode(""));
        this.context = context;
        this.appContext = appContext;
        cancelable = true;
    }

    /**
     * Sets the panel height from the screen width. The doubled padding is converted to pixels and
     * subtracted from widthPixels, and the rest is divided by widthRatio. With a 1080 px wide
     * screen and 264 px of padding, (1080 - 264) / 0.75 gives 1088 px. It reads aboutLayout, so it
     * can run only after show has inflated the layout.
     */
    private void adjustHeight() {
        WindowManager windowManager = (WindowManager) context.getSystemService(ServerManagerBundles.decode(""));
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = ScreenUtils.dipToPx(context, dialogPaddingDp * 2);
        int height = (int) ((displayMetrics.widthPixels - width) / widthRatio);
        aboutLayout.getLayoutParams().height = height;
    }

    private void loadLogo() {
        Drawable logoDrawable = FileUtils.loadAssetDrawable(context, ServerManagerBundles.decode(""));
        logoView.setImageDrawable(logoDrawable);
    }

    /**
     * AnimDialog.dismiss ignores its argument and removes the overlay from wherever show attached
     * it. dialog is null until show runs.
     */
    public void dismiss() {
        dialog.dismiss(1);
    }

    public void show(int animType) {
        // The panel is inflated before the AnimDialog is built because setContent places it into
        // the overlay. The text and button setup after dialog.show still applies, since it changes
        // views that are already attached.
        aboutView = LayoutInflater.from(context).inflate(R.layout.about_dialog_layout,
                null);
        aboutLayout = aboutView.findViewById(R.id.about_layout);
        logoView = aboutView.findViewById(R.id.aboutLogo);
        loadLogo();
        dialog = AnimDialog.create(appContext)
                .setTransparentBackground(transparentBackground)
                .setShowClose(showCloseButton)
                .setBackgroundColor(backgroundColor)
                .setCloseListener(closeListener)
                .setCancelable(cancelable)
                .setContent(aboutView);
        dialog.show(animType, cornerRadius, strokeWidth);

        ((TextView) aboutView.findViewById(R.id.tvCurrentVersion)).setText(
                BaseCenterClient.decode("")
                        + DeviceInfo.versionName);
        ((TextView) aboutView.findViewById(R.id.tvAppName)).setText(context.getString(R.string.real_name));
        TextView tvKfInfo = aboutView.findViewById(R.id.tvKfInfo);
        ImageView btnEnterKefu = aboutView.findViewById(R.id.btnEnterKefu);
        // With stored contact text, the text is shown and the customer-service button hidden; with
        // an empty string the button is shown instead, so exactly one of the two is visible.
        String kfInfo = BeautyDataStore.getKfInfo(context);
        if (!kfInfo.isEmpty()) {
            tvKfInfo.setText(kfInfo.replace(ServerManagerBundles.decode(""), BaseCenterClient.decode("")));
            tvKfInfo.setVisibility(View.VISIBLE);
            btnEnterKefu.setVisibility(View.GONE);

        } else {
            tvKfInfo.setVisibility(View.GONE);
            btnEnterKefu.setVisibility(View.VISIBLE);
            btnEnterKefu.setImageDrawable(FileUtils.loadAssetDrawable(context, ServerManagerBundles.decode("")));

            btnEnterKefu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts from the application-wide context held by AppContext rather than an
                    // Activity, which is why FLAG_ACTIVITY_NEW_TASK is added.
                    Intent intent = new Intent(AppContext.getInstance().getContext(), CustomerServiceActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.getInstance().getContext().startActivity(intent);
                }
            });
        }
        ImageView btnEnterRefund = aboutView.findViewById(R.id.btnEnterRefund);
        btnEnterRefund.setImageDrawable(FileUtils.loadAssetDrawable(context, BaseCenterClient.decode("")));
        btnEnterRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AppContext.getInstance().getContext(), RefundActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getInstance().getContext().startActivity(intent);
            }
        });
        // The click listener is attached either way; the refund button is removed from view only
        // when ApiConfig.flagI is false.
        if (!ApiConfig.flagI) {
            btnEnterRefund.setVisibility(View.GONE);
        }


        ImageView btnYinsi = aboutView.findViewById(R.id.btnYinsi);
        btnYinsi.setImageDrawable(FileUtils.loadAssetDrawable(context, ServerManagerBundles.decode("")));
        btnYinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AppContext.getInstance().getContext(), AgreementActivity.class);
                intent.putExtra(ObjectCodec.decode(""), false);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getInstance().getContext().startActivity(intent);
            }
        });


        ImageView btnLoginout = aboutView.findViewById(R.id.btnLoginout);
        LoginResponse loginResponse = BeautyDataStore.getAccount(context);
        // The logout button appears only for a stored account whose isAlive is true; a null
        // account hides it too.
        if (loginResponse != null && loginResponse.isAlive()) {
            btnLoginout.setVisibility(View.VISIBLE);
            btnLoginout.setImageDrawable(FileUtils.loadAssetDrawable(context, ServerManagerBundles.decode("")));
            btnLoginout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming in the LogoffDialog clears the stored login token and then closes
                    // this about panel. The second callback has an empty body, so it adds no
                    // behaviour.
                    LogoffDialog logoffDialog = new LogoffDialog(context, appContext, new LogoffDialog.ResultCallback() {
                        @Override
                        public void onResult(View resultView) {
                            BeautyDataStore.clearLoginToken(AppContext.getInstance().getContext());
                            AboutDialog.this.dismiss();
                        }
                    }, new LogoffDialog.ClickCallback() {
                        @Override
                        public void onClick(View clickView) {
                        }
                    });
                    logoffDialog.show(-13);
                }
            });
        } else {
            btnLoginout.setVisibility(View.GONE);
        }

        TextView tv_copyright = aboutView.findViewById(R.id.tv_copyright);
        tv_copyright.setText(context.getPackageName().equals(BaseCenterClient.decode("")) ?
                ServerManagerBundles.decode("") : BaseCenterClient.decode(""));

        tv_copyright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start adds FLAG_ACTIVITY_NEW_TASK, so context need not be an Activity here.
                WebViewActivity.start(context, DeviceKey.decode(""), "");
            }
        });


    }
}
