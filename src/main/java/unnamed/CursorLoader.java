/*
 * Runs a content resolver query with the stored uri, projection, selection, arguments and sort
 * order on BaseLoader's worker thread. The resulting Cursor, which may be null, goes to the
 * listener.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

// Loads a content provider query.
public class CursorLoader extends BaseLoader<Cursor> {
    private final Uri uri;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;

    public CursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context);
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    @Override
    public Object loadInBackground() {
        return loadInBackground2();
    }

    /**
     * Returns the result typed as Cursor. Calling it directly runs the query on the calling
     * thread.
     */
    public Cursor loadInBackground2() {
        return getContext().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
