/*
 * Hosts any content view in a full-screen overlay with a coloured backdrop and an optional close
 * button. Callers chain setters, then call setContent, which inflates the frame, places the view
 * in its content container and picks the close icon. They then call show, which applies the colour
 * and close handling and attaches the frame. The frame goes into the Activity decor view when the
 * context is an Activity, otherwise into the WindowManager, and dismiss and removeViewsByTag
 * remove views by the same test. setTag must come before setContent, since the tag is written onto
 * the frame there.
 */
package com.com.wechat.special.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnovo.lib.FileUtils;
import unnamed.TextDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.R;
import unnamed.StringKeys;

public class AnimDialog {
    public static final String VIP_DIALOG_TAG = "vipDialogTag";
    /**
     * Written onto the inflated frame in setContent. Its default equals OTHER_TAG, and
     * removeViewsByTag matches frames by it.
     */
    public String tag = "otherDiaglogTag";
    public static final String SPECIAL_TAG = "specialDiaglogTag";
    public static final String OTHER_TAG = "otherDiaglogTag";
    private Context context;
    private ViewGroup decorView;
    private RelativeLayout animContainer;
    private View dialogView;
    private RelativeLayout backView;
    private FrameLayout contentContainer;
    private ImageView closeButton;
    private boolean shown = false;
    private boolean transparentBackground = false;
    private boolean showClose = true;
    private View.OnClickListener onCloseListener = null;
    private int backgroundColor;
    private boolean cancelable;
    /**
     * Stays -1 on the one-argument creation path; setContent uses it to choose the close icon.
     */
    private int animType = -1;
    private WindowManager windowManager = null;

    private AnimDialog(Context context) {
        this.backgroundColor = Color.parseColor(TextDecoder.decode(""));
        this.context = context;
        this.cancelable = true;
    }

    public AnimDialog(Context context, int animType) {
        this.backgroundColor = Color.parseColor(StringKeys.decode(""));
        this.context = context;
        this.cancelable = true;
        this.animType = animType;
    }

    public static AnimDialog create(Context context) {
        return new AnimDialog(context);
    }

    public static AnimDialog create(Context context, int animType) {
        return new AnimDialog(context, animType);
    }

    public static String getExtraKey(Object value) { return decode(value); }

    // Decodes a string obfuscated with alternating XOR keys
    public static String decode(Object encoded) {
        // Works from the last character toward the first in pairs: the last char of each pair is
        // XORed with 0x11 and the one before it with 0x51. For a 3-char input, index 2 uses 0x11,
        // index 1 uses 0x51 and index 0 uses 0x11, then next becomes -1 and the loop stops. So the
        // key a position gets depends on its distance from the end. A null argument fails on
        // length, and a non-String fails on the cast.
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char c = s.charAt(i);
            int next = i - 1;
            chars[i] = (char) (c ^ 0x11);
            if (next < 0) {
                break;
            }
            i = next - 1;
            chars[next] = (char) (s.charAt(next) ^ 0x51);
        }
        return new String(chars);
    }


    public View getDialogView() {
        return dialogView;
    }

    public AnimDialog setCloseListener(View.OnClickListener closeListener) {
        this.onCloseListener = closeListener;
        return this;
    }

    public AnimDialog setContent(View view) {
        // Resolves the WindowManager and, for an Activity context, the decor view. show, dismiss
        // and removeViewsByTag rely on these, so show must not run before this method.
        windowManager = (WindowManager) context.getSystemService(TextDecoder.decode(""));
        if (context instanceof Activity) {
            decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        }
        dialogView = LayoutInflater.from(AppContext.getInstance().getContext()).inflate(R.layout.anim_dialog_layout,
                null);
        dialogView.setTag(tag);
        backView = dialogView.findViewById(R.id.anim_back_view);
        animContainer = dialogView.findViewById(R.id.anim_container);
        animContainer.setVisibility(View.VISIBLE);
        contentContainer = dialogView.findViewById(R.id.fl_content_container);

        ViewGroup.LayoutParams contentParam = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The content fills the container's width and keeps its own height.
        contentContainer.addView(view, contentParam);

        closeButton = dialogView.findViewById(R.id.iv_close);
        // The default -1 and the b_close drawable id get the same asset; any other animType gets a
        // different one.
        switch (animType) {
            case -1:
                closeButton.setImageDrawable(FileUtils.loadAssetDrawable(AppContext.getInstance().getContext(), StringKeys.decode("")));
                break;
            case R.drawable.b_close:
                closeButton.setImageDrawable(FileUtils.loadAssetDrawable(AppContext.getInstance().getContext(), StringKeys.decode("")));
                break;
            default:
                closeButton.setImageDrawable(FileUtils.loadAssetDrawable(AppContext.getInstance().getContext(), TextDecoder.decode("")));
                break;
        }

        return this;
    }

    public AnimDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public AnimDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void dismiss(int eventInt) {
        // Removal follows the same Activity test that show used for attaching.
        if (context instanceof Activity) {
            decorView.removeView(dialogView);
        } else {
            windowManager.removeViewImmediate(dialogView);
        }
    }

    public void show(int eventInt, double cornerRadius, double strokeWidth) {
        // A transparent request overrides any colour set through setBackgroundColor, because 0 is
        // a fully transparent ARGB value.
        if (this.transparentBackground) {
            this.backgroundColor = 0;
        }
        backView.setBackgroundColor(backgroundColor);
        if (showClose) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's listener runs before the overlay is removed, so it still sees
                    // the dialog attached.
                    if (onCloseListener != null) {
                        onCloseListener.onClick(v);
                    }
                    dismiss(2);
                }
            });
        } else {
            closeButton.setVisibility(View.GONE);
        }
        if (context instanceof Activity) {
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            decorView.addView(dialogView, param);
        } else {
            // Outside an Activity, the frame becomes its own full-screen translucent window.
            // FLAG_NOT_FOCUSABLE keeps key input with the window below, and FLAG_NOT_TOUCH_MODAL
            // lets touches outside it pass through.
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams(WindowManager.LayoutParams
                    .MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                    .TYPE_PHONE, WindowManager.LayoutParams
                    .FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams
                    .FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            wlp.gravity = Gravity.CENTER;
            windowManager.addView(dialogView, wlp);
        }
        this.shown = true;

    }

    public AnimDialog setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public AnimDialog setShowClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    public void removeViewsByTag(String tag) {
        try {
            // Collects matches first and removes them in a second pass, since removing children
            // while indexing through decorView would shift the positions still to be visited. Tags
            // are compared by toString, and any exception is printed rather than thrown.
            List<View> waitRemoveViews = new ArrayList<>();
            for (int i = 0; i < decorView.getChildCount(); i++) {
                View view = decorView.getChildAt(i);
                Object viewTag = view.getTag();
                if (viewTag != null && viewTag.toString().equals(tag)) {
                    waitRemoveViews.add(view);
                }
            }
            for (int i = 0; i < waitRemoveViews.size(); i++) {
                View removeView = waitRemoveViews.get(i);
                if (context instanceof Activity) {
                    decorView.removeView(removeView);
                } else {
                    windowManager.removeViewImmediate(removeView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShown() {
        return shown;
    }

    public ViewGroup getRootView() {
        return this.decorView;
    }

    public void setShown(boolean show) {
        this.shown = show;
    }

    public RelativeLayout getAnimContainer() {
        return animContainer;
    }

    public AnimDialog setTransparentBackground(boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
        return this;
    }
}
