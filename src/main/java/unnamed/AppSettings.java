/*
 * Three flags that writeToParcel packs as one byte each, in the order installed, hidden, notify.
 * The Parcel constructor reads them back in the same order, so the two must change together. The
 * default constructor leaves all three false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

// A container user's settings for an app: installed, hidden, notifying.
public class AppSettings implements Parcelable {
    public boolean installed;
    public boolean hidden;
    public boolean notify;

    public AppSettings() {
    }

    protected AppSettings(Parcel in) {
        installed = in.readByte() != 0;
        hidden = in.readByte() != 0;
        notify = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (installed ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (notify ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppSettings> CREATOR = new Creator<AppSettings>() {
        @Override
        public AppSettings createFromParcel(Parcel in) {
            return new AppSettings(in);
        }

        @Override
        public AppSettings[] newArray(int size) {
            return new AppSettings[size];
        }
    };
}
