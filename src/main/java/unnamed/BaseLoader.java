/*
 * startLoading runs loadInBackground on a new thread and posts the result to the main looper,
 * where the listener gets it only if the loader is still started. registerListener must come
 * before startLoading for anything to be delivered. stopLoading and reset drop a result still in
 * flight, and reset also drops the listener. Each startLoading starts another thread, so
 * overlapping calls can deliver more than once.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// A loader: loads its data off the main thread and delivers it there to its listener while started.
public abstract class BaseLoader<D> {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnLoadCompleteListener<D> listener;
    private int id;
    private boolean started;
    private boolean reset = true;

    public BaseLoader(Context context) {
        // Keeps only the application context, so a loader does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public int getId() {
        return id;
    }

    // The data, loaded on a worker thread.
    public abstract Object loadInBackground();

    public void registerListener(int id, OnLoadCompleteListener<D> listener) {
        this.id = id;
        this.listener = listener;
    }

    public void startLoading() {
        started = true;
        reset = false;
        new Thread(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                // The cast to D is unchecked, so a wrong type fails only where the listener uses
                // the value.
                final D data = (D) loadInBackground();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started && listener != null) {
                            listener.onLoadComplete(BaseLoader.this, data);
                        }
                    }
                });
            }
        }).start();
    }

    public void stopLoading() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isReset() {
        return reset;
    }

    public void reset() {
        stopLoading();
        reset = true;
        listener = null;
    }

    public interface OnLoadCompleteListener<D> {
        void onLoadComplete(BaseLoader<D> loader, D data);
    }
}
