/*
 * Keeps loaders in a LoaderViewModel stored under this class's name in the owner's ViewModelStore.
 * A manager built again after a configuration change therefore finds the same loaders. initLoader
 * reuses a loader by id and replays its last result to the new callbacks, while restartLoader
 * destroys the loader and creates a new one. Each LoaderInfo listens to its loader, keeps the last
 * result and forwards it. When the store clears the view model, every remaining loader is
 * destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import java.io.FileDescriptor;
import java.io.PrintWriter;

// Keeps an owner's loaders in its ViewModelStore, so they outlive a configuration change, and hands
// their results to the callbacks.
class LoaderManagerImpl extends LoaderManager {
    private static final String KEY = LoaderManagerImpl.class.getName();
    static boolean debug = false;
    private final LifecycleOwner owner;
    private final LoaderViewModel viewModel;

    LoaderManagerImpl(LifecycleOwner owner, ViewModelStore store) {
        this.owner = owner;
        // The store returns null when nothing is kept under KEY. The first manager for a store
        // creates the model, and later managers share it.
        LoaderViewModel model = (LoaderViewModel) store.get(KEY);
        if (model == null) {
            model = new LoaderViewModel();
            store.put(KEY, model);
        }
        this.viewModel = model;
    }

    static class LoaderViewModel extends ViewModel {
        /**
         * Keyed by loader id, with at most one entry per id.
         */
        final SparseArray<LoaderInfo<?>> loaders = new SparseArray<>();

        @Override
        protected void onCleared() {
            for (int i = 0; i < loaders.size(); i++) {
                // Each entry is destroyed before the map is emptied, so callbacks that received
                // data get onLoaderReset.
                loaders.valueAt(i).destroy();
            }
            loaders.clear();
        }
    }

    static class LoaderInfo<D> implements BaseLoader.OnLoadCompleteListener<D> {
        final BaseLoader<D> loader;
        LoaderCallbacks<D> callbacks;
        /**
         * Set on the first result and never cleared. It distinguishes a null result from no result
         * yet.
         */
        boolean delivered;
        D data;

        LoaderInfo(int id, BaseLoader<D> loader, LoaderCallbacks<D> callbacks) {
            this.loader = loader;
            this.callbacks = callbacks;
            // The listener is registered here, before create calls startLoading, so no result is
            // missed.
            loader.registerListener(id, this);
        }

        @Override
        public void onLoadComplete(BaseLoader<D> loader, D data) {
            delivered = true;
            this.data = data;
            // Results go to whichever callbacks initLoader set last, so after a configuration
            // change they reach the new owner.
            callbacks.onLoadFinished(loader, data);
        }

        void destroy() {
            if (delivered) {
                // onLoaderReset is sent only if data was delivered; the loader is reset either
                // way.
                callbacks.onLoaderReset(loader);
            }
            loader.reset();
        }
    }

    private <D> BaseLoader<D> create(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        BaseLoader<D> loader = callbacks.onCreateLoader(id, args);
        // An existing entry with this id is overwritten without being destroyed; restartLoader
        // destroys it first.
        viewModel.loaders.put(id, new LoaderInfo<>(id, loader, callbacks));
        loader.startLoading();
        return loader;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <D> BaseLoader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        LoaderInfo<D> info = (LoaderInfo<D>) viewModel.loaders.get(id);
        if (info == null) {
            return create(id, args, callbacks);
        }
        info.callbacks = callbacks;
        // Replays the cached result at once, so a recreated activity gets the data without loading
        // again. args are ignored when the loader already exists.
        if (info.delivered) {
            callbacks.onLoadFinished(info.loader, info.data);
        }
        return info.loader;
    }

    @Override
    public <D> BaseLoader<D> restartLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        destroyLoader(id);
        return create(id, args, callbacks);
    }

    @Override
    public void destroyLoader(int id) {
        LoaderInfo<?> info = viewModel.loaders.get(id);
        if (info != null) {
            viewModel.loaders.remove(id);
            info.destroy();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <D> BaseLoader<D> getLoader(int id) {
        LoaderInfo<D> info = (LoaderInfo<D>) viewModel.loaders.get(id);
        return info == null ? null : info.loader;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.println(prefix + "Loaders of " + owner + ":");
        for (int i = 0; i < viewModel.loaders.size(); i++) {
            BaseLoader<?> loader = viewModel.loaders.valueAt(i).loader;
            // Each line shows the loader's id, its toString and whether it is started.
            writer.println(prefix + "  #" + viewModel.loaders.keyAt(i) + ": " + loader + (loader.isStarted() ? " started" : ""));
        }
    }

    @Override
    public void stopLoaders() {
        for (int i = 0; i < viewModel.loaders.size(); i++) {
            // Only stops loading. The entries stay, so initLoader still finds them later.
            viewModel.loaders.valueAt(i).loader.stopLoading();
        }
    }
}
