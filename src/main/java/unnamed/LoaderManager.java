/*
 * Abstract API for managing loaders keyed by integer id. create builds a LoaderManagerImpl bound
 * to an owner that is both a LifecycleOwner and a ViewModelStoreOwner, and passes it that owner's
 * ViewModelStore. Callers init, restart, fetch or destroy loaders by id on the main thread, and
 * LoaderCallbacks supply each loader and receive its data and reset.
 */
package unnamed;

import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class LoaderManager {

    @NonNull
    public static <T extends LifecycleOwner & ViewModelStoreOwner> LoaderManager create(
            @NonNull T owner) {
        return new LoaderManagerImpl(owner, owner.getViewModelStore());
    }

    /**
     * Sets a static flag on LoaderManagerImpl, so it affects every manager at once.
     */
    public static void setDebug(boolean debug) {
        LoaderManagerImpl.debug = debug;
    }

    @MainThread
    @NonNull
    public abstract <D> BaseLoader<D> initLoader(int id,@Nullable Bundle args,
            @NonNull LoaderManager.LoaderCallbacks<D> callback);

    @MainThread
    @NonNull
    public abstract <D> BaseLoader<D> restartLoader(int id,@Nullable Bundle args,
            @NonNull LoaderManager.LoaderCallbacks<D> callback);

    @MainThread
    public abstract void destroyLoader(int id);

    @Nullable
    public abstract <D> BaseLoader<D> getLoader(int id);

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd,
            PrintWriter writer, String[] args);

    /**
     * The base class reports not retaining unless a subclass overrides this.
     */
    public boolean isRetaining() {
        return false;
    }

    public abstract void stopLoaders();

    public interface LoaderCallbacks<D> {

        @MainThread
        @NonNull
        abstract BaseLoader<D> onCreateLoader(int id, @Nullable Bundle args);

        @MainThread
        abstract void onLoadFinished(@NonNull BaseLoader<D> loader, D data);

        @MainThread
        abstract void onLoaderReset(@NonNull BaseLoader<D> loader);
    }
}
