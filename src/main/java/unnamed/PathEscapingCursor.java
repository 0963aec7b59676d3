/*
 * Wraps a cursor so values in one chosen column pass through NativeManager.getEscapePath, while
 * other columns are returned unchanged. The check below applies when NativeLibUtils reports
 * enabled and the mapped path differs from the original. A path whose lowercased mapped form ends
 * with one of a fixed set of suffixes then keeps its original value, and that original is
 * whitelisted with NativeManager. copyStringToBuffer goes through getString, so buffer reads get
 * the same value.
 */
package unnamed;

import android.database.CharArrayBuffer;
import android.database.CrossProcessCursorWrapper;
import android.database.Cursor;
import android.text.TextUtils;

import com.multiboxing.lib.component.NativeManager;

import java.util.HashSet;

class PathEscapingCursor extends CrossProcessCursorWrapper {

    /**
     * Built lazily on first use under the class lock and never rebuilt afterwards.
     */
    private static HashSet<String> blockedSuffixes = null;

    private int pathColumn;

    PathEscapingCursor(Cursor cursor, String pathColumnName) {
        super(cursor);
        // getColumnIndex gives -1 when the column is absent; the col >= 0 checks then leave every
        // column untouched.
        pathColumn = cursor.getColumnIndex(pathColumnName);
    }

    private static synchronized boolean isBlockedSuffix(String path) {
        if (blockedSuffixes == null) {
            blockedSuffixes = new HashSet<String>();
            blockedSuffixes.add(StringCodec.decode(""));
            blockedSuffixes.add(ArrayBackedSet.transformString(""));
            blockedSuffixes.add(StringCodec.decode(""));
            blockedSuffixes.add(ArrayBackedSet.transformString(""));
            blockedSuffixes.add(StringCodec.decode(""));
            blockedSuffixes.add(ArrayBackedSet.transformString(""));
            blockedSuffixes.add(StringCodec.decode(""));
            blockedSuffixes.add(ArrayBackedSet.transformString(""));
            blockedSuffixes.add(StringCodec.decode(""));
            blockedSuffixes.add(ArrayBackedSet.transformString(""));
            blockedSuffixes.add(StringCodec.decode(""));
        }
        for (String value : blockedSuffixes) {
            // The last occurrence of the suffix must start exactly where the suffix would begin.
            // For path a.xyz and suffix .xyz, lastIndexOf is 1, which equals 5 minus 4.
            if (path.lastIndexOf(value) == path.length() - value.length()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void copyStringToBuffer(int col, CharArrayBuffer buf) {
        // Other columns, a null buffer or an absent path column fall back to the wrapped cursor's
        // own copy.
        if (col < 0 || col != pathColumn || buf == null) {
            super.copyStringToBuffer(col, buf);
            return;
        }
        String value = getString(col);
        if (value == null) {
            super.copyStringToBuffer(col, buf);
            return;
        }
        int maxLen = 0;
        char[] chars = value.toCharArray();
        maxLen = chars.length;
        // The buffer is only grown when too small; a larger existing array is reused, and
        // sizeCopied marks how much of it is valid.
        if (buf.data == null || buf.data.length < maxLen) {
            buf.data = new char[maxLen];
        }
        maxLen = Math.min(maxLen, buf.data.length);
        System.arraycopy(chars, 0, buf.data, 0, maxLen);
        buf.sizeCopied = maxLen;
    }

    @Override
    public String getString(int col) {
        String originValue = super.getString(col);
        if (col >= 0 && col == pathColumn) {
            String abstractedPath = NativeManager.getEscapePath(originValue);
            if (NativeLibUtils.isEnabled()) {
                if (TextUtils.equals(abstractedPath, originValue)) {
                    return abstractedPath;
                }
                try {
                    if (isBlockedSuffix(abstractedPath.toLowerCase())) {
                        NativeManager.whitelist(originValue);
                        return originValue;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return abstractedPath;
        }
        return originValue;
    }
}
