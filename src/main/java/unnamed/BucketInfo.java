package unnamed;

// A media bucket (an album) to load images from; the "all" bucket loads every image.
public class BucketInfo {
    private final String id;

    public BucketInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isAll() {
        return id == null;
    }
}
