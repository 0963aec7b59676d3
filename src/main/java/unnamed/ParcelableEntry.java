/*
 * Carries a package name, a component and a container user id across processes as a Parcel,
 * writing and reading the three fields in one fixed order. CREATOR rebuilds an entry from a parcel
 * through the protected constructor.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

// An activity record of the container, as IActivityCenter hands it across processes.
public class ParcelableEntry implements Parcelable {
    public String packageName;
    public ComponentName component;
    public int userId;

    public ParcelableEntry(String packageName, ComponentName component, int userId) {
        this.packageName = packageName;
        this.component = component;
        this.userId = userId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (string, component, int), so
     * changing one side without the other misaligns every later read.
     */
    protected ParcelableEntry(Parcel in) {
        packageName = in.readString();
        // A null component comes back as null, because the static ComponentName pair writes and
        // reads a null marker.
        component = ComponentName.readFromParcel(in);
        userId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        ComponentName.writeToParcel(component, dest);
        dest.writeInt(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelableEntry> CREATOR = new Creator<ParcelableEntry>() {
        @Override
        public ParcelableEntry createFromParcel(Parcel in) {
            return new ParcelableEntry(in);
        }

        @Override
        public ParcelableEntry[] newArray(int size) {
            return new ParcelableEntry[size];
        }
    };
}
