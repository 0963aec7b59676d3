package unnamed;

// Who a logged event belongs to.
public class Tracker {
    public final String name;

    public Tracker(String name) {
        this.name = name;
    }
}
