/*
 * Builds and shows an animated dialog whose message holds two clickable, colored link ranges that
 * open AgreementActivity, and reports cancel or confirm to a ResultCallback. show inflates the
 * layout, wires both buttons to this class's onClick, builds the spanned text, creates the
 * AnimDialog from the appearance fields, sizes the options layout from the screen width, and then
 * displays it. Clicks made with no listener set only dismiss the dialog. Each call to show
 * inflates a new view and replaces dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.com.wechat.special.lib.AgreementActivity;
import com.com.wechat.special.lib.AnimDialog;
import com.com.wechat.special.lib.ClickFilter;
import com.com.wechat.special.lib.DialogConstants;

/**
 * 关于隐私提示的对话框
 */

public class PrivacyDialog implements View.OnClickListener {

    private Context context;
    private Activity activity;
    private boolean transparentBackground = false;
    private boolean showClose = false;
    private ResultCallback listener;
    private View view;
    private TextView cancelButton;
    private TextView okButton;
    private TextView messageView;
    private AnimDialog dialog;
    private LinearLayout optionsLayout;
    private View.OnClickListener extraClickListener = null;
    /**
     * Parsed when the object is constructed; parseColor throws IllegalArgumentException on an
     * unrecognized color string.
     */
    private int color = Color.parseColor(TextResolver.resolve(""));
    private double cornerRadius = DialogConstants.DEFAULT_CORNER_RADIUS;
    private double strokeWidth = DialogConstants.DEFAULT_STROKE_WIDTH;
    private boolean cancelable = true;
    /**
     * Margin in dp, subtracted once for each side in updateLayoutHeight.
     */
    private int horizontalMargin = 44;
    private float widthScale = 0.75f;
    private DisplayMetrics metrics = new DisplayMetrics();

    public PrivacyDialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * For a 1080 px wide screen where dipToPx gives 264 px for the 88 dp total, 1080 - 264 = 816,
     * and 816 / 0.75 = 1088 px of height. This needs optionsLayout, so it only works after show
     * has found it.
     */
    private void updateLayoutHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(TextResolver.resolve(""));
        wm.getDefaultDisplay().getMetrics(metrics);
        int h = (int) ((metrics.widthPixels - ScreenUtils.dipToPx(context, horizontalMargin * 2)) / widthScale);
        optionsLayout.getLayoutParams().height = h;
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by ClickFilter.isFastClick are ignored entirely.
        if (!ClickFilter.isFastClick()) {
            if (v.getId() == R.id.btnCancel) {
                // Dismisses first, then reports 1 for cancel; the ok branch reports 2.
                dialog.dismiss(2);
                if (listener != null) {
                    listener.onResult(1);
                }
            } else if (v.getId() == R.id.btnOk) {
                dialog.dismiss(2);
                if (listener != null) {
                    listener.onResult(2);
                }
            }
        }
    }

    public void show(int type) {
        view = LayoutInflater.from(context).inflate(R.layout.yinsixieyi_dialog, null);

        optionsLayout = view.findViewById(R.id.options_layout);
        cancelButton = view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        okButton = view.findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);

        messageView = view.findViewById(R.id.tvMessage);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // The message is leadText, agreementText, a separator, privacyText and a trailing string,
        // in that order; the span offsets below depend on this order.
        String leadText = PackageManagerHooks.getText("");
        String agreementText = TextResolver.resolve("");
        String privacyText = PackageManagerHooks.getText("");
        String message = new StringBuilder().insert(0, leadText).append(agreementText).append(TextResolver.resolve("")).append(privacyText).append(PackageManagerHooks.getText("")).toString();

        spannable.append(message);

        // Started from the stored context with FLAG_ACTIVITY_NEW_TASK, which Android needs when
        // that context is not an Activity. The two spans differ only in their boolean extra: false
        // here, true in the privacy span.
        ClickSpan agreementSpan = new ClickSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AppContext.get().getContext(), AgreementActivity.class);
                intent.putExtra(AnimDialog.getExtraKey(""), false);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };

        ClickSpan privacySpan = new ClickSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AppContext.get().getContext(), AgreementActivity.class);
                intent.putExtra(ServerManagerBundles.getKey(""), true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };

        // With lengths 10, 6 and 6, the first link covers [10,16) and the second covers [17,23),
        // skipping index 16.
        int leadLength = leadText.length();
        int agreementLength = agreementText.length();
        int privacyLength = privacyText.length();
        // The second link starts after a one-character separator between the two link texts
        spannable.setSpan(agreementSpan, leadLength, leadLength + agreementLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacySpan, leadLength + agreementLength + 1, leadLength + agreementLength + 1 + privacyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan agreementColor = new ForegroundColorSpan(Color.parseColor(TextResolver.resolve("")));
        ForegroundColorSpan privacyColor = new ForegroundColorSpan(Color.parseColor(PackageManagerHooks.getText("")));

        spannable.setSpan(agreementColor, leadLength, leadLength + agreementLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacyColor, leadLength + agreementLength + 1, leadLength + agreementLength + 1 + privacyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod makes the ClickSpans react to taps, and the transparent highlight
        // hides the pressed-link background.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(spannable);
        messageView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

        // The appearance fields are read here, when show runs.
        dialog = AnimDialog.create(activity, R.string.b_close)
                .setTransparentBackground(transparentBackground)
                .setShowClose(showClose)
                .setBackgroundColor(color)
                .setCancelable(cancelable)
                .setContent(view);

        // Runs after inflation so that optionsLayout is already set.
        updateLayoutHeight();

        // type is passed through to AnimDialog.show together with the corner radius and stroke
        // width.
        dialog.show(type, cornerRadius, strokeWidth);
    }

    public void setResultListener(ResultCallback listener) {
        this.listener = listener;
    }

}
