/*
 * start reports the full time and then calls resume, which posts tick on the main looper. Each
 * tick subtracts the real elapsed uptime from remaining and reschedules itself at most a second
 * later. pause adds the time since the last resume into remaining, and resume restarts only while
 * time is left. The listener must be set through start, because tick calls it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

// Counts down on the main looper, a tick a second, and can pause and resume.
public class CountdownTimer {
    private static final long INTERVAL_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TickListener listener;
    private long remaining;
    private long resumedAt;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            remaining -= now - resumedAt;
            resumedAt = now;
            if (remaining <= 0) {
                running = false;
                listener.onFinish();
                return;
            }
            listener.onTick(remaining);
            // Example: with 2500 ms left the waits are 1000, 1000, then 500, so the last wait ends
            // at zero and onFinish fires.
            handler.postDelayed(this, Math.min(INTERVAL_MS, remaining));
        }
    };

    public void start(long millis, TickListener listener) {
        this.listener = listener;
        this.remaining = millis;
        // Clearing running and any pending tick lets a new start replace a countdown still in
        // progress.
        this.running = false;
        handler.removeCallbacks(tick);
        listener.onTick(millis);
        resume();
    }

    public void pause() {
        if (running) {
            handler.removeCallbacks(tick);
            remaining -= SystemClock.uptimeMillis() - resumedAt;
            running = false;
        }
    }

    public void resume() {
        if (!running && remaining > 0) {
            running = true;
            resumedAt = SystemClock.uptimeMillis();
            handler.postDelayed(tick, Math.min(INTERVAL_MS, remaining));
        }
    }

    public interface TickListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
