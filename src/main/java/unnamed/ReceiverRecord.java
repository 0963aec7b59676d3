/*
 * Carries a broadcast intent, the receiver's ActivityInfo and the container user across processes,
 * writing and reading both parcelables and the user id in the same order.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Parcel;
import android.os.Parcelable;

// A broadcast for a container app's receiver, as IOtherCenter hands it across processes.
public class ReceiverRecord implements Parcelable {
    public Intent intent;
    public ActivityInfo info;
    public int userId;

    public ReceiverRecord(Intent intent, ActivityInfo info, int userId) {
        this.intent = intent;
        this.info = info;
        this.userId = userId;
    }

    protected ReceiverRecord(Parcel in) {
        // This typed readParcelable overload exists only on API 33 and later.
        intent = in.readParcelable(Intent.class.getClassLoader(), Intent.class);
        info = in.readParcelable(ActivityInfo.class.getClassLoader(), ActivityInfo.class);
        userId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name, so a null intent or info is written as null and
        // read back as null.
        dest.writeParcelable(intent, flags);
        dest.writeParcelable(info, flags);
        dest.writeInt(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReceiverRecord> CREATOR = new Creator<ReceiverRecord>() {
        @Override
        public ReceiverRecord createFromParcel(Parcel in) {
            return new ReceiverRecord(in);
        }

        @Override
        public ReceiverRecord[] newArray(int size) {
            return new ReceiverRecord[size];
        }
    };
}
