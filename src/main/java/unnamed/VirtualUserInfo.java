/*
 * Parcelable record of a virtual user that also keeps AppSettings per int id in a SparseArray. The
 * setters go through getOrCreateSettings, which adds an entry on first use. The readers go through
 * getSettings, which falls back to one shared DEFAULT_SETTINGS instance when no entry exists. The
 * Parcel constructor and writeToParcel must use the same field order for a round trip to work.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.multiboxing.lib.utils.ParcelEx;

public class VirtualUserInfo implements Parcelable {
    public String name;
    public String iconPath;
    public String label;
    public boolean isPrimary;
    public int flags;
    public boolean isRestricted;
    public int userId;
    public int userType;
    public long createdTime;
    public long lastLoginTime;
    /**
     * Keyed by the int passed as userId to the settings methods, which is separate from the userId
     * field.
     */
    private SparseArray<AppSettings> settingsById;
    private static final AppSettings DEFAULT_SETTINGS;
    public static final Creator<VirtualUserInfo> CREATOR;

    public VirtualUserInfo() {
        this.settingsById = new SparseArray<>();
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, iconPath, label, isPrimary, flags,
     * settings, isRestricted, the two times, userId, userType.
     */
    public VirtualUserInfo(Parcel source) {
        this.settingsById = new SparseArray<>();
        this.name = source.readString();
        this.iconPath = source.readString();
        this.label = source.readString();
        this.isPrimary = source.readByte() != 0;
        this.flags = source.readInt();
        // Replaces the empty array created above with the one read from the parcel.
        this.settingsById = ParcelEx.readSparseArray(source, AppSettings.CREATOR);
        this.isRestricted = source.readByte() != 0;
        this.createdTime = source.readLong();
        this.lastLoginTime = source.readLong();
        this.userId = source.readInt();
        this.userType = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags parameter shadows the field, which is why the field is written as this.flags.
        dest.writeString(this.name);
        dest.writeString(this.iconPath);
        dest.writeString(this.label);
        // Booleans travel as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (this.isPrimary ? 1 : 0));
        dest.writeInt(this.flags);
        dest.writeSparseArray(this.settingsById);
        dest.writeByte((byte) (this.isRestricted ? 1 : 0));
        dest.writeLong(this.createdTime);
        dest.writeLong(this.lastLoginTime);
        dest.writeInt(this.userId);
        dest.writeInt(this.userType);
    }

    public RecordItem toRecordItem() {
        // Carries only name, iconPath, isPrimary, userId and userType.
        return new RecordItem(this.name, this.iconPath, this.isPrimary, this.userId, this.userType);
    }

    public void removeSettings(int userId) {
        // After removal, reads for this id fall back to DEFAULT_SETTINGS.
        this.settingsById.delete(userId);
    }

    public void setInstalled(int userId, boolean installed) {
        AppSettings s = this.getOrCreateSettings(userId);
        s.installed = installed;
    }

    public void update(int userId, boolean installed, boolean hidden, boolean notify) {
        AppSettings settings = this.getOrCreateSettings(userId);
        settings.installed = installed;
        settings.hidden = hidden;
        settings.notify = notify;
    }

    public void setHidden(int userId, boolean hidden) {
        AppSettings s = this.getOrCreateSettings(userId);
        s.hidden = hidden;
    }

    public boolean isHidden(int userId) {
        AppSettings s = this.getSettings(userId);
        return s.hidden;
    }

    /**
     * The fallback instance is shared by every record and every missing id, so changes must go
     * through getOrCreateSettings and not through the object returned here.
     */
    public AppSettings getSettings(int userId) {
        AppSettings settings = this.settingsById.get(userId);
        return settings != null ? settings : DEFAULT_SETTINGS;
    }

    public void setNotify(int userId, boolean notify) {
        AppSettings s = this.getOrCreateSettings(userId);
        s.notify = notify;
    }

    public AppSettings getOrCreateSettings(int userId) {
        AppSettings s = this.settingsById.get(userId);
        if (s == null) {
            s = new AppSettings();
            this.settingsById.put(userId, s);
        }

        return s;
    }

    public boolean isNotify(int userId) {
        AppSettings s = this.getSettings(userId);
        return s.notify;
    }

    public boolean isInstalled(int userId) {
        AppSettings s = this.getSettings(userId);
        return s.installed;
    }

    static {
        // Created once and returned by getSettings for every id without an entry.
        DEFAULT_SETTINGS = new AppSettings();
        CREATOR = new Creator<VirtualUserInfo>() {
            @Override
            public VirtualUserInfo createFromParcel(Parcel source) {
                return new VirtualUserInfo(source);
            }

            @Override
            public VirtualUserInfo[] newArray(int size) {
                return new VirtualUserInfo[size];
            }
        };
    }
}
