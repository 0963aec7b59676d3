/*
 * Builds a membership panel from member_dialog_layout, fills its logo and VIP button with asset
 * drawables, and shows it inside an AnimDialog styled by the panel's fields. context is used to
 * inflate views, read assets and query the display. hostContext hosts the AnimDialog and the
 * VipPayDialog that the VIP button opens. show must run before dismiss, because dismiss uses the
 * dialog that show creates.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnovo.lib.FileUtils;
import com.solrolor.lib.BeautyApi;
import com.solrolor.lib.DemoUtils;

import unnamed.ScreenUtils;
import unnamed.R;

public class MemberPanel {

    private Context context;
    private Context hostContext;
    private View dialogView;
    private LinearLayout memberLayout;
    private ImageView logoView;
    private AnimDialog dialogBuilder;
    private boolean transparentBackground = false;
    private boolean showClose = true;
    private int backgroundColor;
    private double cornerRadius = DialogConstants.DEFAULT_CORNER_RADIUS;
    private double strokeWidth = DialogConstants.DEFAULT_STROKE_WIDTH;
    private boolean cancelable = true;
    private View.OnClickListener clickListener = null;
    private int marginDp = 44;
    private float widthRatio = 3f/4f;
    private DisplayMetrics metrics = new DisplayMetrics();
    private ImageView vipButton;

    /**
     * The one-argument form uses the same context for both roles.
     */
    public MemberPanel(Context context) {
        this.backgroundColor = Color.parseColor(BeautyApi.decode(""));
        this.context = context;
        this.hostContext = context;
    }

    public MemberPanel(Context context, Context hostContext) {
        this.backgroundColor = Color.parseColor(DemoUtils.decode(""));
        this.context = context;
        this.hostContext = hostContext;
    }

    public static String decode(Object value) { return reverseXor(value); }

    // XORs characters from the end, alternating between 0x01 and 0x5e
    public static String reverseXor(Object obj){
        // Characters are filled from the end: the last is XORed with 0x01 and the one before it
        // with 0x5e, so for a three-character string indexes 2 and 0 use 0x01 and index 1 uses
        // 0x5e. idx is decremented on each read, which is why writes go to idx+1. A non-String
        // argument fails the cast, and an empty string returns an empty string.
        String source = (String) obj;
        int len = source.length();
        char[] result = new char[len];
        int idx = len - 1;
        while(idx>=0){
            char ch = source.charAt(idx--);
            result[idx+1] = (char)(ch^0x01);
            if(idx>=0){
                ch = source.charAt(idx--);
                result[idx+1] = (char)(ch^0x5e);
            }
        }
        return new String(result);
    }

    private void bindImages() {
        logoView.setImageDrawable(FileUtils.loadAssetDrawable(context, DemoUtils.decode("")));
        vipButton.setImageDrawable(FileUtils.loadAssetDrawable(context, BeautyApi.decode("")));
    }

    private void adjustLayoutHeight() {
        ((WindowManager)context.getSystemService(DemoUtils.decode(""))).getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int margin = ScreenUtils.dipToPx(context, marginDp * 2);
        int w = screenWidth - margin;
        // The height is the available width divided by three quarters. Example: on a 1080-pixel
        // screen where the margin converts to 264 pixels, w = 816 and h = 1088.
        int h = (int)(w/widthRatio);
        memberLayout.getLayoutParams().height = h;
    }

    public void dismiss() {
        dialogBuilder.dismiss(1);
    }

    public void show(int animType) {
        dialogView = LayoutInflater.from(context).inflate(R.layout.member_dialog_layout, null);
        memberLayout = dialogView.findViewById(R.id.member_layout);
        logoView = dialogView.findViewById(R.id.memberLogo);
        vipButton = dialogView.findViewById(R.id.btnEnterVip);
        // bindImages needs logoView and vipButton, so it runs after the view lookups.
        bindImages();
        dialogBuilder = AnimDialog.create(hostContext)
                .setTransparentBackground(transparentBackground)
                .setShowClose(showClose)
                .setBackgroundColor(backgroundColor)
                .setCloseListener(clickListener)
                .setCancelable(cancelable)
                .setContent(dialogView);
        // The layout height is set before show, so the panel is laid out at that height the first
        // time it appears.
        adjustLayoutHeight();
        dialogBuilder.show(animType, cornerRadius, strokeWidth);
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel closes before the VIP payment dialog opens in hostContext.
                dismiss();
                VipPayDialog vipPayDialog = new VipPayDialog(hostContext);
                vipPayDialog.showDialog(-13);
            }
        });
    }

}
