/*
 * Builds and shows a notice dialog in which the user can toggle a CrashSettings flag or press a
 * setting button, and reports the outcome through a ResultCallback. show inflates the layout and
 * wires the views, then hands the content to an AnimDialog built with the configured flags and
 * sizes the options area from the screen width. The AnimDialog is kept so that onClick can dismiss
 * it later. The result is 1 when the close action fires and 2 when the setting button is pressed.
 * Set the listener before the user can interact, because both paths skip the callback when none is
 * set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beauty.common.CrashSettings;
import com.com.wechat.special.lib.AnimDialog;
import com.com.wechat.special.lib.ClickFilter;
import com.com.wechat.special.lib.DialogConstants;
import com.com.wechat.special.lib.DrawableFactory;
import com.welnovo.lib.FileUtils;
import com.solrolor.lib.pay.PayStringDecoder;

public class NoticeDialog implements View.OnClickListener {
    private boolean cancelable = false;
    private int backgroundColor = Color.parseColor(StringDecoder.decode(""));
    private boolean showClose = true;
    private double cornerRadius = DialogConstants.DEFAULT_CORNER_RADIUS;
    private View.OnClickListener closeListener = null;
    private Button settingButton;
    private Context context;
    private double strokeWidth = DialogConstants.DEFAULT_STROKE_WIDTH;
    private boolean outsideCancel = true;
    /**
     * The horizontal margin in dp, subtracted twice from the screen width when sizing the options
     * area.
     */
    private int padding = 44;
    private AnimDialog dialogBuilder;
    private View dialogInstance;
    /**
     * The width-to-height ratio of the options area: its height is the available width divided by
     * this value, so 0.75 makes the area taller than it is wide.
     */
    private float ratio = 0.75f;
    private DisplayMetrics metrics = new DisplayMetrics();
    private String label = "";
    private ImageView selectIcon;
    private Context extraContext;
    private TextView noticeText;
    private TextView titleText;
    private LinearLayout contentLayout;
    private LinearLayout bottomLayout;
    private LinearLayout spareLayout;
    private ResultCallback listener;

    /**
     * extraContext is used only to create the AnimDialog; context serves inflation, assets,
     * settings and the window service.
     */
    public NoticeDialog(Context context, Context extraContext, String label) {
        this.context = context;
        this.extraContext = extraContext;
        this.label = label;
    }

    /**
     * mode is passed straight to AnimDialog.show, together with the corner radius and stroke
     * width.
     */
    public void show(int mode) {
        this.dialogInstance = LayoutInflater.from(this.context).inflate(R.layout.notify_notice_dialog_layout, null);
        contentLayout = this.dialogInstance.findViewById(R.id.options_layout);
        settingButton = this.dialogInstance.findViewById(R.id.setting_no_crash);
        settingButton.setOnClickListener(this);
        settingButton.setBackground(DrawableFactory.createFilledStrokedA(this.context));
        ((ImageView) this.dialogInstance.findViewById(R.id.ivNotifyImg)).setImageDrawable(FileUtils.loadAssetDrawable(this.context, PayStringDecoder.decode("")));
        noticeText = this.dialogInstance.findViewById(R.id.tvOppoNotice);
        // The extra notice, with label embedded in its text, is shown only on the device family
        // SystemEnv detects; elsewhere it is removed from the layout.
        if (SystemEnv.isOppo()) {
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(StringDecoder.decode("") + label + PayStringDecoder.decode(""));
        } else {
            noticeText.setVisibility(View.GONE);
        }
        titleText = this.dialogInstance.findViewById(R.id.tvNotifyMemo);
        bottomLayout = this.dialogInstance.findViewById(R.id.llNotifySelectLayout);
        selectIcon = this.dialogInstance.findViewById(R.id.ivNotifySelect);
        // Sets the check image from the stored flag before any click, so the image starts in step
        // with the setting.
        updateIcon();
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the bottom row flips the stored flag and redraws the icon, and the
                // dialog stays open.
                boolean isNoCrashFlag = CrashSettings.isEnabled(NoticeDialog.this.context);
                CrashSettings.setEnabled(NoticeDialog.this.context, !isNoCrashFlag);
                NoticeDialog.this.updateIcon();
            }
        });
        closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoticeDialog.this.listener != null) {
                    NoticeDialog.this.listener.onResult(1);
                }
            }
        };
        // The close listener only reports result 1; closing the dialog itself is left to
        // AnimDialog.
        dialogBuilder = AnimDialog.create(extraContext, R.string.b_close).setCancelable(cancelable).setShowClose(showClose).setBackgroundColor(backgroundColor).setCloseListener(closeListener).setCancelable(outsideCancel).setContent(dialogInstance);
        // Runs after setContent, so the layout params it changes belong to the view the dialog now
        // holds, and before show, so the first layout uses the new height.
        adjustContentHeight();
        dialogBuilder.show(mode, cornerRadius, strokeWidth);
    }

    private void adjustContentHeight() {
        ((WindowManager) this.context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(this.metrics);
        // Example: on a 1080 px wide screen where dipToPx turns 88 dp into 264 px, 816 px remain,
        // and 816 / 0.75 gives a height of 1088 px.
        int height = (int) ((this.metrics.widthPixels - ScreenUtils.dipToPx(this.context, this.padding * 2)) / this.ratio);
        this.contentLayout.getLayoutParams().height = height;
    }

    private void updateIcon() {
        if (CrashSettings.isEnabled(this.context)) {
            this.selectIcon.setImageDrawable(FileUtils.loadAssetDrawable(this.context, StringDecoder.decode("")));
        } else {
            this.selectIcon.setImageDrawable(FileUtils.loadAssetDrawable(this.context, PayStringDecoder.decode("")));
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that the filter flags as too fast are ignored. The dialog is dismissed before the
        // callback receives 2.
        if (!ClickFilter.isFastClick() && view.getId() == R.id.setting_no_crash) {
            this.dialogBuilder.dismiss(2);
            if (this.listener != null) {
                this.listener.onResult(2);
            }
        }
    }

    public void setResultListener(ResultCallback listener) {
        this.listener = listener;
    }
}
