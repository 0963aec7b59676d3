/*
 * Builds and shows a VIP purchase dialog, then turns clicks in it into a payment launch.
 * showDialog inflates the layout, binds the view fields, registers this object as their click
 * listener and fills them from a fresh VipStatus that supplies the payment type and price list.
 * Clicks on the two payment-method buttons set selectedPayType, and clicks on the three price
 * views call payReward, which packs the choice into a Bundle and starts PayActivity. When
 * autoClose is false, a Handler-posted task polls the VIP status every two seconds to remove a
 * tagged view from the host window. onClick, payReward and dismiss all rely on fields that only
 * showDialog assigns, so it must run first.
 */
package com.com.wechat.special.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.welnovo.lib.FileUtils;
import com.solrolor.lib.BeautyDataStore;
import com.solrolor.lib.LicenseStore;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.pay.PayActivity;

import java.util.List;

import unnamed.ScreenUtils;
import unnamed.ApiConfig;
import unnamed.R;
import unnamed.ComponentRecord;
import unnamed.AppContext;

public class VipPayDialog implements View.OnClickListener {

    /**
     * Used to inflate the layout, load asset images, read system services and send analytics
     * events.
     */
    private Context context;
    /**
     * Receives the AnimDialog and is cast to Activity by the polling task; the one-argument
     * constructor makes it the same object as context.
     */
    private Context hostContext;

    private boolean transparentBackground = false;
    /**
     * True shows the dialog's close control; false also changes the title area in showDialog and
     * starts the polling task.
     */
    private boolean autoClose = true;

    private View.OnClickListener dismissListener = null;

    private AnimDialog payDialog;
    private View dialogView;
    private LinearLayout vipTitleExLayout;
    private LinearLayout vipLayout;
    private Button vipTitleButton;
    private ImageView wechatButton;
    private ImageView wechatImage;
    private View wechatLayout;
    private TextView wechatText;
    private ImageView alipayButton;
    private ImageView alipayImage;
    private View alipayLayout;
    private TextView alipayText;

    private TextView rewardOneView;
    private TextView rewardTwoView;
    private TextView rewardThreeView;

    /**
     * Recreated on each showDialog; updateRewardLabels, updatePayTypeViews and payReward all read
     * from it.
     */
    private VipStatus payInfoProvider;

    private int themeColor = Color.parseColor(LicenseStore.decode(""));
    private double cornerRadius = DialogConstants.DEFAULT_CORNER_RADIUS;
    private double strokeWidth = DialogConstants.DEFAULT_STROKE_WIDTH;

    private boolean cancelable = true;

    /**
     * In dp; updateLayoutSize doubles it before converting to pixels.
     */
    private int titleHeight = 44;
    private float widthRatio = 0.75f;

    /**
     * 0 means the first (WeChat) button is chosen, 1 the second (Alipay) one; showDialog resets it
     * to 0.
     */
    private int selectedPayType = 0;

    public VipPayDialog(Context context) {
        this.context = context;
        this.hostContext = context;
    }

    public VipPayDialog(Context context, Context hostContext) {
        this.context = context;
        this.hostContext = hostContext;
    }

    public VipPayDialog(Context context, Context hostContext, boolean autoClose) {
        this.context = context;
        this.hostContext = hostContext;
        this.autoClose = autoClose;
    }

    /**
     * Reused buffer that updateLayoutSize fills with the screen metrics.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Hides all three price views, then shows one per price entry, at most three; with two
     * entries, the first two views show those names and the third stays hidden, and an empty list
     * leaves all three hidden. View i+1 matches entry i, the same mapping payReward uses.
     */
    private void updateRewardLabels() {
        rewardOneView.setVisibility(View.GONE);
        rewardTwoView.setVisibility(View.GONE);
        rewardThreeView.setVisibility(View.GONE);

        List<OrderInfoResponse.PayinfoBean> mVipPrices = payInfoProvider.getPayInfoList();

        if (mVipPrices.size() > 0) {
            for (int i = 0; i < mVipPrices.size(); i++) {
                OrderInfoResponse.PayinfoBean payInfo = mVipPrices.get(i);

                // Entries past the third have no view, so the loop stops at index 3.
                if (i > 2)
                    break;

                if (i == 0) {
                    rewardOneView.setVisibility(View.VISIBLE);
                    rewardOneView.setText(payInfo.getName());
                }

                if (i == 1) {
                    rewardTwoView.setVisibility(View.VISIBLE);
                    rewardTwoView.setText(payInfo.getName());
                }

                if (i == 2) {
                    rewardThreeView.setVisibility(View.VISIBLE);
                    rewardThreeView.setText(payInfo.getName());
                }
            }
        }
    }

    /**
     * Makes the price area wrap its content height; the params object is changed in place, so the
     * new height takes effect on the layout pass that show triggers.
     */
    private void updateLayoutSize() {
        WindowManager windowManager = (WindowManager) context.getSystemService(LicenseStore.decode(""));
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        int titleHei = ScreenUtils.dipToPx(context, titleHeight * 2);

        ViewGroup.LayoutParams flParams = vipLayout.getLayoutParams();
        flParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Types 1 and 2 show only the first payment row, while types 3 and 4 show both rows; any other
     * value leaves visibility as inflated.
     */
    private void updatePayTypeViews() {
        int payType = payInfoProvider.getPayType();

        if (payType == 1) {
            wechatLayout.setVisibility(View.VISIBLE);
            alipayLayout.setVisibility(View.GONE);
            wechatImage.setImageDrawable(FileUtils.loadAssetDrawable(context, LicenseStore.decode("")));
            wechatText.setText(ComponentRecord.decode(""));
        } else if (payType == 2) {
            wechatLayout.setVisibility(View.VISIBLE);
            alipayLayout.setVisibility(View.GONE);
            wechatImage.setImageDrawable(FileUtils.loadAssetDrawable(context, LicenseStore.decode("")));
            wechatText.setText(ComponentRecord.decode(""));
        } else if (payType == 3) {
            wechatLayout.setVisibility(View.VISIBLE);
            alipayLayout.setVisibility(View.VISIBLE);
            wechatImage.setImageDrawable(FileUtils.loadAssetDrawable(context, LicenseStore.decode("")));
            wechatText.setText(ComponentRecord.decode(""));
            alipayImage.setImageDrawable(FileUtils.loadAssetDrawable(context, LicenseStore.decode("")));
            alipayText.setText(ComponentRecord.decode(""));
        } else if (payType == 4) {
            wechatLayout.setVisibility(View.VISIBLE);
            alipayLayout.setVisibility(View.VISIBLE);
            wechatImage.setImageDrawable(FileUtils.loadAssetDrawable(context, LicenseStore.decode("")));
            wechatText.setText(ComponentRecord.decode(""));
            alipayImage.setImageDrawable(FileUtils.loadAssetDrawable(context, LicenseStore.decode("")));
            alipayText.setText(ComponentRecord.decode(""));
        }
    }

    /**
     * Sets the button images for the default selection of 0; setBackground needs API 16, hence the
     * lint suppression.
     */
    @SuppressLint("NewApi")
    private void updateButtonImages() {

        wechatButton.setImageDrawable(FileUtils.loadAssetDrawable(context, ComponentRecord.decode("")));
        alipayButton.setImageDrawable(FileUtils.loadAssetDrawable(context, LicenseStore.decode("")));

        rewardOneView.setBackground(DrawableFactory.createStrokedRounded());
        rewardTwoView.setBackground(DrawableFactory.createStrokedRounded());
        rewardThreeView.setBackground(DrawableFactory.createStrokedFilled());
    }

    @Override
    public void onClick(View v) {

        // Both buttons' images are swapped so that the pressed one shows as selected.
        if (v.getId() == R.id.wechat_btn) {
            wechatButton.setImageDrawable(FileUtils.loadAssetDrawable(context, ComponentRecord.decode("")));
            alipayButton.setImageDrawable(FileUtils.loadAssetDrawable(context, LicenseStore.decode("")));

            selectedPayType = 0;

            MobclickAgent.onEvent(context, "");

        } else if (v.getId() == R.id.alipay_btn) {
            wechatButton.setImageDrawable(FileUtils.loadAssetDrawable(context, ComponentRecord.decode("")));
            alipayButton.setImageDrawable(FileUtils.loadAssetDrawable(context, LicenseStore.decode("")));

            selectedPayType = 1;

            MobclickAgent.onEvent(context, "");

        } else if (v.getId() == R.id.reward_one) {
            // Price views pass 1-based indexes, matching the range that payReward checks.
            payReward(1);

            MobclickAgent.onEvent(context, "");

        } else if (v.getId() == R.id.reward_two) {
            payReward(2);

            MobclickAgent.onEvent(context, "");

        } else if (v.getId() == R.id.reward_three) {
            payReward(3);
            MobclickAgent.onEvent(context, "");
        } else if (v.getId() == R.id.tv_hyxy) {
            // Same package check that hid the agreement row in showDialog, so the link does
            // nothing there.
            if (context.getPackageName().equals(ComponentRecord.decode(""))) {
                return;
            }

            String url;
            // ApiConfig.flagN picks which agreement page is opened.
            if (ApiConfig.flagN) {
                url = "";
            } else {
                url = "";
            }
            WebViewActivity.start(context, LicenseStore.decode(""), url);
        }
    }

    /**
     * Requires showDialog to have run, since payDialog is only assigned there.
     */
    public void dismiss() {
        payDialog.dismiss(1);
    }

    /**
     * Indexes 1 to 3 map to price entries 0 to 2, so payReward(2) reads the second entry. Other
     * indexes return silently, but a list shorter than index throws, because get is unchecked.
     */
    public void payReward(int index) {
        if (index < 1 || index > 3) return;

        OrderInfoResponse.PayinfoBean payInfo = payInfoProvider.getPayInfoList().get(index - 1);

        Intent intent = new Intent(AppContext.getInstance().getContext(), PayActivity.class);
        Bundle bundle = new Bundle();

        int payType = payInfoProvider.getPayType();

        // The two groups store the method differently: for types 1 and 4, a selection of 0 is
        // stored as 1 and a selection of 1 as 0; for types 2 and 3, the selection is stored
        // unchanged. Any other type returns before PayActivity starts.
        if (payType == 1 || payType == 4) {
            if (selectedPayType == 0) {
                bundle.putInt(ComponentRecord.decode(""), 1);
            } else {
                bundle.putInt(LicenseStore.decode(""), 0);
            }
        } else if (payType == 2 || payType == 3) {
            bundle.putInt(ComponentRecord.decode(""), selectedPayType);
        } else {
            return;
        }

        bundle.putInt("", payInfo.getType());
        bundle.putString(LicenseStore.decode(""), payInfo.getPrice());
        bundle.putString("", payInfo.getName());

        // Tells PayActivity whether the dialog was built from an Activity context.
        if (context instanceof Activity) {
            bundle.putBoolean(ComponentRecord.decode(""), true);
        } else {
            bundle.putBoolean(LicenseStore.decode(""), false);
        }
        intent.putExtras(bundle);

        // Removes the tagged dialog views before the payment screen opens.
        payDialog.removeViewsByTag("");

        // The activity is started from the application context rather than an Activity, so Android
        // requires a new task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getInstance().getContext().startActivity(intent);
    }


    /**
     * Rebuilds every view and provider field on each call; mode, cornerRadius and strokeWidth go
     * to AnimDialog.show.
     */
    public void showDialog(int mode) {

        payInfoProvider = new VipStatus(AppContext.getInstance().getContext());

        dialogView = LayoutInflater.from(context).inflate(R.layout.vip_dialog_layout, null);

        vipTitleExLayout = dialogView.findViewById(R.id.vip_title_ex);
        vipLayout = dialogView.findViewById(R.id.vip_layout);
        vipTitleButton = dialogView.findViewById(R.id.vip_title);

        wechatButton = dialogView.findViewById(R.id.wechat_btn);
        wechatButton.setOnClickListener(this);

        wechatImage = dialogView.findViewById(R.id.wechat_img);
        wechatText = dialogView.findViewById(R.id.wechat_txt);
        wechatLayout = dialogView.findViewById(R.id.wechat_layout);
        alipayButton = dialogView.findViewById(R.id.alipay_btn);
        alipayButton.setOnClickListener(this);

        alipayImage = dialogView.findViewById(R.id.alipay_img);
        alipayText = dialogView.findViewById(R.id.alipay_txt);
        alipayLayout = dialogView.findViewById(R.id.alipay_layout);

        rewardOneView = dialogView.findViewById(R.id.reward_one);
        rewardOneView.setOnClickListener(this);
        rewardTwoView = dialogView.findViewById(R.id.reward_two);
        rewardTwoView.setOnClickListener(this);
        rewardThreeView = dialogView.findViewById(R.id.reward_three);
        rewardThreeView.setOnClickListener(this);

        TextView tv_hyxy = dialogView.findViewById(R.id.tv_hyxy);
        LinearLayout ll_hyxy = dialogView.findViewById(R.id.ll_hyxy);

        tv_hyxy.setOnClickListener(this);
        tv_hyxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_hyxy.getPaint().setAntiAlias(true);
        // Hides the whole agreement row for one package, matching the early return in onClick.
        if (context.getPackageName().equals(ComponentRecord.decode(""))) {
            ll_hyxy.setVisibility(View.GONE);
        }

        // Reset so that the images set by updateButtonImages match the selection.
        selectedPayType = 0;

        // These helpers read the view fields and payInfoProvider assigned above, so they must run
        // after them.
        updateButtonImages();
        updatePayTypeViews();
        updateRewardLabels();

        String tag = "";
        // Without auto-close, the title depends on flagN and login: with flagN and a stored
        // account, the title button is swapped for the extended layout, which starts a
        // PayProcessor payment; otherwise only the title text changes.
        if (!autoClose) {
            tag = "";

            if (ApiConfig.flagN) {
                boolean isLogined = BeautyDataStore.getAccount(context) != null;

                if (isLogined) {
                    vipTitleButton.setVisibility(View.GONE);
                    vipTitleExLayout.setVisibility(View.VISIBLE);
                    vipTitleExLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayProcessor payProcessor = new PayProcessor(context, hostContext);
                            payProcessor.pay(-13);
                        }
                    });
                } else {
                    vipTitleButton.setText(LicenseStore.decode(""));
                }
            } else {
                vipTitleButton.setText(ComponentRecord.decode(""));
            }
        }
        // The close control appears only when autoClose is true; the content must be set before
        // updateLayoutSize and show.
        payDialog = AnimDialog.create(hostContext).setTransparentBackground(transparentBackground).setShowClose(autoClose).setBackgroundColor(themeColor).setCloseListener(dismissListener).setCancelable(cancelable).setTag(tag).setContent(dialogView);
        updateLayoutSize();
        payDialog.show(mode, cornerRadius, strokeWidth);

        if (!autoClose) {
            // Polls the VIP status and removes the tagged overlay view once the status allows it
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    try {
                        // Status codes 0 and 2 leave the view in place; any other code removes the
                        // tagged view and ends polling, because it returns before the repost.
                        int statusCode = new VipStatus(AppContext.getInstance().getContext()).getStatusCode();

                        // If hostContext is not an Activity this cast throws, and the catch below
                        // lets polling continue.
                        Activity activity = (Activity) hostContext;

                        if (statusCode != 0 && statusCode != 2) {
                            ViewGroup view = (ViewGroup) activity.getWindow().getDecorView();
                            View subView = view.findViewWithTag("");
                            if (subView != null) {
                                view.removeView(subView);
                                return;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Reposts itself every 2000 ms until the tagged view is removed.
                    handler.postDelayed(this, 2000);
                }
            };

            // The first check runs two seconds after the dialog is shown.
            handler.postDelayed(runnable, 2000);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the dialog must
     * be constructed on a thread with a Looper, normally the main thread.
     */
    Handler handler = new Handler();
}
