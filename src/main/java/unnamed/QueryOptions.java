package unnamed;

// What an image query leaves out (images under a size) and whether it offers a camera capture row.
public class QueryOptions {
    private final long minSize;
    private final boolean includeCapture;

    public QueryOptions(long minSize, boolean includeCapture) {
        this.minSize = minSize;
        this.includeCapture = includeCapture;
    }

    public long getMinSize() {
        return minSize;
    }

    public boolean isIncludeCapture() {
        return includeCapture;
    }
}
