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

/**
 * 关于隐私提示的对话框
 */

public class PrivacyDialog implements View.OnClickListener {

    private Context context;
    private Activity activity;
    private boolean cancelable = false;
    private boolean dimBackground = false;
    private ResultCallback listener;
    private View view;
    private TextView cancelButton;
    private TextView okButton;
    private TextView messageView;
    private AnimDialog dialog;
    private LinearLayout optionsLayout;
    private View.OnClickListener extraClickListener = null;
    private int color = Color.parseColor(TextResolver.resolve(""));
    private double cornerRadius = 8;
    private double shadowRadius = 2;
    private boolean autoDismiss = true;
    private int horizontalMargin = 44;
    private float widthScale = 0.75f;
    private DisplayMetrics metrics = new DisplayMetrics();

    public PrivacyDialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    private void updateLayoutHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(TextResolver.resolve(""));
        wm.getDefaultDisplay().getMetrics(metrics);
        int h = (int) ((metrics.widthPixels - ScreenUtils.dipToPx(context, horizontalMargin * 2)) / widthScale);
        optionsLayout.getLayoutParams().height = h;
    }

    @Override
    public void onClick(View v) {
        if (!ClickFilter.isFastClick()) {
            if (v.getId() == R.id.btnCancel) {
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

        messageView = (TextView) view.findViewById(R.id.tvMessage);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        String a = PackageManagerHooks.getText("");
        String b = TextResolver.resolve("");
        String c = PackageManagerHooks.getText("");
        String s = new StringBuilder().insert(0, a).append(b).append(TextResolver.resolve("")).append(c).append(PackageManagerHooks.getText("")).toString();

        spannable.append(s);

        ClickSpan clickableSpan1 = new ClickSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AppContext.get().getContext(), AgreementActivity.class);
                intent.putExtra(AnimDialog.getExtraKey((Object) ""), false);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };

        ClickSpan clickableSpan2 = new ClickSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AppContext.get().getContext(), AgreementActivity.class);
                intent.putExtra(ServerManagerBundles.getKey(""), true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };

        int aLength = a.length();
        int bLength = b.length();
        int cLength = c.length();
        // The second link starts after a one-character separator between b and c
        spannable.setSpan(clickableSpan1, aLength, aLength + bLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickableSpan2, aLength + bLength + 1, aLength + bLength + 1 + cLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan s11 = new ForegroundColorSpan(Color.parseColor(TextResolver.resolve("")));
        ForegroundColorSpan s2 = new ForegroundColorSpan(Color.parseColor(PackageManagerHooks.getText("")));

        spannable.setSpan(s11, aLength, aLength + bLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(s2, aLength + bLength + 1, aLength + bLength + 1 + cLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(spannable);
        messageView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

        dialog = AnimDialog.create(activity, R.string.b_close)
                .setTransparentBackground(cancelable)
                .setShowClose(dimBackground)
                .setBackgroundColor(color)
                .setCancelable(autoDismiss)
                .setContent(view);

        updateLayoutHeight();

        dialog.show(type, cornerRadius, shadowRadius);
    }

    public void setResultListener(ResultCallback listener) {
        this.listener = listener;
    }

}
