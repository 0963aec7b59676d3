/*
 * Shows a fixed 50 by 24 dp white label that counts down five seconds and reports pauses, resumes
 * and the end to a CountdownListener. onWindowFocusChanged writes the shared windowFocused flag,
 * then pauses or resumes the CountdownTimer. start builds a new timer and reads the same flag, so
 * a start while unfocused begins paused. setCountdownListener also reads the flag, so a listener
 * added while unfocused still gets onPause.
 */
package com.solrolor.lib.ad.csj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CountdownTimer;
import unnamed.R;
import unnamed.StringConverter;

public class CountdownView extends TextView {

    private CountdownTimer timer;
    private CountdownListener listener;
    /**
     * Starts true, so a view that has had no focus callback yet counts down normally.
     */
    private AtomicBoolean windowFocused = new AtomicBoolean(true);

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is written before branching so that start and setCountdownListener, called
        // later, see the latest focus state.
        windowFocused.set(hasFocus);
        if (!windowFocused.get()) { // 失去焦点时暂停倒计时
            pauseTimer();
            if (listener != null) listener.onPause();
        } else {
            resumeTimer();
            if (listener != null) listener.onResume();
        }
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
        if (!windowFocused.get() && listener != null) { // 当前无焦点时立即通知暂停
            listener.onPause();
        }
    }

    /**
     * 开启倒记时
     */
    public void start() {
        // Each call makes a new timer and drops the old reference, so later pause and resume calls
        // reach only the newest timer.
        timer = new CountdownTimer();
        timer.start(5000, new CountdownTimer.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is rounded to whole seconds with Math.round: 4400 ms shows 4
                // and 4600 ms shows 5.
                setText(String.format(StringConverter.decode(""), Math.round(millisUntilFinished / 1000f)));
            }

            @Override
            public void onFinish() {
                if (listener != null) listener.onFinish();
            }
        });
        if (!windowFocused.get()) {
            pauseTimer();
        }
    }

    public void init(Context context) {
        setWidth(ScreenUtil.dpToPx(context, 50));
        setHeight(ScreenUtil.dpToPx(context, 24));
        setBackground(context.getDrawable(R.drawable.shap_skip_bg));
        setTextColor(context.getResources().getColor(android.R.color.white));
        setTextSize(12f);
        setGravity(Gravity.CENTER);
    }

    /**
     * Does nothing until start has made a timer, and any Throwable from the timer is dropped so it
     * never leaves the focus callback; pauseTimer below works the same way.
     */
    public void resumeTimer() {
        try {
            if (timer != null) {
                timer.resume();
            }
        } catch (Throwable ignore) {
        }
    }

    public void pauseTimer() {
        try {
            if (timer != null) {
                timer.pause();
            }
        } catch (Throwable ignore) {
        }
    }

    public interface CountdownListener {
        void onResume();

        void onPause();

        void onFinish();
    }
}
