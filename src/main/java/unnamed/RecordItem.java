package unnamed;

// A record of the container: an app put into it (its package, the copied APK's path and
// its version code), or a user of the container as VirtualUserInfo hands it on.
public class RecordItem {
    public String packageName;
    public String path;
    public int versionCode;
    public String name;
    public String iconPath;
    public boolean isPrimary;
    public int userId;
    public int userType;

    public RecordItem(String packageName, String path, int versionCode) {
        this.packageName = packageName;
        this.path = path;
        this.versionCode = versionCode;
    }

    public RecordItem(String name, String iconPath, boolean isPrimary, int userId, int userType) {
        this.name = name;
        this.iconPath = iconPath;
        this.isPrimary = isPrimary;
        this.userId = userId;
        this.userType = userType;
    }
}
