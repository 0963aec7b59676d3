/*
 * Wraps information about content an input method offers (a content URI, a MIME description and an
 * optional link URI) behind one facade whose behaviour depends on the platform level. On API 25
 * and above the facade delegates to a framework InputContentInfo, so permission requests and the
 * unwrapped object come from the platform. Below that level it holds the three values itself,
 * returns null from getInfo and treats the permission calls as no-ops. The public methods forward
 * unchanged to the chosen InputContentInfoImpl, so callers never branch on the version themselves.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    private final InputContentInfoImpl impl;

    /**
     * A thin delegate: each method forwards to the held framework object.
     */
    @androidx.annotation.RequiresApi(25)
    private static final class InputContentInfoApi25 implements InputContentInfoImpl {

        @androidx.annotation.NonNull
        final InputContentInfo inputContentInfo;

        /**
         * Casts the untyped argument, so passing anything other than an InputContentInfo fails
         * here with ClassCastException.
         */
        InputContentInfoApi25(@androidx.annotation.NonNull Object obj) {
            this.inputContentInfo = (InputContentInfo) obj;
        }

        InputContentInfoApi25(@androidx.annotation.NonNull Uri contentUri, @androidx.annotation.NonNull ClipDescription description,
                              @androidx.annotation.Nullable Uri linkUri) {
            this.inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
        }

        @Override
        @androidx.annotation.NonNull
        public Uri getContentUri3() {
            return this.inputContentInfo.getContentUri();
        }

        @Override
        @androidx.annotation.NonNull
        public ClipDescription getDescription3() {
            return this.inputContentInfo.getDescription();
        }

        @Override
        @androidx.annotation.Nullable
        public Uri getLinkUri3() {
            return this.inputContentInfo.getLinkUri();
        }

        @Override
        @androidx.annotation.Nullable
        public Object getInfo() {
            return this.inputContentInfo;
        }

        @Override
        public void requestPermission3() {
            this.inputContentInfo.requestPermission();
        }

        @Override
        public void releasePermission3() {
            this.inputContentInfo.releasePermission();
        }
    }

    /**
     * A value holder for older platforms: the getters return what the constructor stored, and
     * there is no platform object to grant or release access.
     */
    private static final class InputContentInfoBase implements InputContentInfoImpl {

        @androidx.annotation.NonNull
        private final Uri contentUri;

        @androidx.annotation.NonNull
        private final ClipDescription description;

        @androidx.annotation.Nullable
        private final Uri linkUri;

        InputContentInfoBase(@androidx.annotation.NonNull Uri contentUri, @androidx.annotation.NonNull ClipDescription description, @androidx.annotation.Nullable Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        @androidx.annotation.NonNull
        public Uri getContentUri3() {
            return this.contentUri;
        }

        @Override
        @androidx.annotation.NonNull
        public ClipDescription getDescription3() {
            return this.description;
        }

        @Override
        @androidx.annotation.Nullable
        public Uri getLinkUri3() {
            return this.linkUri;
        }

        @Override
        @androidx.annotation.Nullable
        public Object getInfo() {
            return null;
        }

        /**
         * Left empty because, without the framework object, there is nothing to ask the platform
         * for.
         */
        @Override
        public void requestPermission3() {
        }

        @Override
        public void releasePermission3() {
        }
    }

    private interface InputContentInfoImpl {
        @androidx.annotation.NonNull
        Uri getContentUri3();

        @androidx.annotation.NonNull
        ClipDescription getDescription3();

        @androidx.annotation.Nullable
        Uri getLinkUri3();

        @androidx.annotation.Nullable
        Object getInfo();

        void releasePermission3();

        void requestPermission3();
    }

    /**
     * Picks the implementation once, at construction. N_MR1 is API 25, the level at which
     * InputContentInfo first exists.
     */
    public InputContentInfoCompat(@androidx.annotation.NonNull Uri contentUri, @androidx.annotation.NonNull ClipDescription description, @androidx.annotation.Nullable Uri linkUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.impl = new InputContentInfoApi25(contentUri, description, linkUri);
        } else {
            this.impl = new InputContentInfoBase(contentUri, description, linkUri);
        }
    }

    /**
     * Used only by wrap, which already has an implementation built around an existing framework
     * object.
     */
    private InputContentInfoCompat(@androidx.annotation.NonNull InputContentInfoImpl impl) {
        this.impl = impl;
    }

    @androidx.annotation.NonNull
    public Uri getContentUri2() {
        return this.impl.getContentUri3();
    }

    @androidx.annotation.NonNull
    public ClipDescription getDescription2() {
        return this.impl.getDescription3();
    }

    @androidx.annotation.Nullable
    public Uri getLinkUri2() {
        return this.impl.getLinkUri3();
    }

    /**
     * Returns null for a null argument and on platforms below API 25. Otherwise it wraps the given
     * object, so getInfo on the result returns that same instance.
     */
    @androidx.annotation.Nullable
    public static InputContentInfoCompat wrap(@androidx.annotation.Nullable Object inputContentInfo) {
        if (inputContentInfo == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null;
        }
        return new InputContentInfoCompat(new InputContentInfoApi25(inputContentInfo));
    }

    /**
     * Non-null only on API 25 and above, where the result is the framework InputContentInfo that
     * can be handed back to platform APIs.
     */
    @androidx.annotation.Nullable
    public Object getInfo() {
        return this.impl.getInfo();
    }

    /**
     * Does nothing on platforms below API 25.
     */
    public void requestPermission2() {
        this.impl.requestPermission3();
    }

    public void releasePermission2() {
        this.impl.releasePermission3();
    }
}
