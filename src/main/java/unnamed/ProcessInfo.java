/*
 * Carries a container process's name, package, pid, uid and user id across processes.
 * writeToParcel and the parcel constructor use the same order, and CREATOR rebuilds an instance
 * from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

// A process of the container, as ProcessCenter hands it across processes.
public class ProcessInfo implements Parcelable {
    public String processName;
    public String packageName;
    public int pid;
    public int uid;
    public int userId;

    public ProcessInfo(String processName, String packageName, int pid, int uid, int userId) {
        this.processName = processName;
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
        this.userId = userId;
    }

    protected ProcessInfo(Parcel in) {
        // Java evaluates the arguments left to right, so the reads follow the write order:
        // processName, packageName, pid, uid, userId. Reordering the constructor parameters or the
        // writes breaks the match.
        this(in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(processName);
        dest.writeString(packageName);
        dest.writeInt(pid);
        dest.writeInt(uid);
        dest.writeInt(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProcessInfo> CREATOR = new Creator<ProcessInfo>() {
        @Override
        public ProcessInfo createFromParcel(Parcel in) {
            return new ProcessInfo(in);
        }

        @Override
        public ProcessInfo[] newArray(int size) {
            return new ProcessInfo[size];
        }
    };
}
