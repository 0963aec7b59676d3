/*
 * Loads image rows from the external media store, newest id first, keeping only images above a
 * minimum size and optionally only those in one bucket. It can also put one extra capture row on
 * top. create picks the selection and arguments from the bucket and options. loadInBackground2
 * runs the parent query and, when capture is enabled and supported, merges the extra row in front
 * of the results.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageCursorLoader extends CursorLoader {
    private static final String SORT_ORDER = "_id DESC";
    private static final String[] PROJECTION = {"", "_display_name"};
    /**
     * Images with no recorded size pass the filter as well as those larger than the minimum.
     */
    private static final String SIZE_FILTER = "_size > ? or _size is null";
    private final boolean includeCapture;

    @Override
    public Object loadInBackground() {
        // The Object-returning override delegates here, so both entry points return the cursor
        // with the capture row merged in.
        return loadInBackground2();
    }

    public ImageCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, boolean includeCapture) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
        this.includeCapture = includeCapture;
    }

    public static CursorLoader create(Context context, BucketInfo info, QueryOptions options) {
        // A null bucket or the all-images bucket drops the bucket condition, and the minimum size
        // becomes the only bound argument.
        if (info == null || info.isAll()) {
            return new ImageCursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, SIZE_FILTER, new String[]{"" + options.getMinSize()}, SORT_ORDER, options.isIncludeCapture());
        }
        // The parentheses keep the null-size case inside the bucket condition; without them,
        // "bucket_id = ? and _size > ? or _size is null" would also match null-size images from
        // every other bucket.
        String selection = "bucket_id = ? and (_size > ? or _size is null)";
        return new ImageCursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, new String[]{info.getId(), "" + options.getMinSize()}, SORT_ORDER, options.isIncludeCapture());
    }

    @Override
    public Cursor loadInBackground2() {
        Cursor super_Result = super.loadInBackground2();
        if (this.includeCapture && CaptureSupport.isSupported(getContext())) {
            MatrixCursor matrixCursor = new MatrixCursor(PROJECTION);
            // The row must match PROJECTION's two columns in order, with id -1 in the first
            // column. MergeCursor reads the matrix cursor first, so this row comes before all
            // query rows.
            matrixCursor.addRow(new Object[]{-1L, "Capture"});
            return new MergeCursor(new Cursor[]{matrixCursor, super_Result});

        }
        return super_Result;
    }
}
