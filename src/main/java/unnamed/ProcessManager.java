/*
 * Keeps one ProcessRecord per process name and container user in a singleton map, creating a
 * record the first time it is asked for, built from the package's info. It can also find a record
 * by system process id. Both methods synchronize on the instance, so a lookup and its insert
 * happen together.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;

import java.util.HashMap;
import java.util.Map;

// The container's processes, by process name and user; a missing one is started.
public class ProcessManager {
    private static final ProcessManager instance = new ProcessManager();
    private final Map<String, ProcessRecord> processes = new HashMap<>();

    public static ProcessManager getInstance() {
        return instance;
    }

    public synchronized ProcessRecord getProcessRecord(String processName, String packageName, int userId, boolean isolated) {
        // For example, process "app:remote" with user 10 gives the key "app:remote/10", and the
        // same process name under another user gets its own record.
        String key = processName + "/" + userId;
        ProcessRecord record = processes.get(key);
        if (record == null) {
            PackageInfo info = PackageQueryCache.getInstance().getPackageInfo(packageName, 0, userId);
            if (info == null) {
                // An unknown package yields null and nothing is stored, so a later call tries
                // again.
                return null;
            }
            ApplicationInfo app = info.applicationInfo;
            ServiceRuntime runtime = new ServiceRuntime(AppContext.getInstance().getContext(), userId);
            record = new ProcessRecord(runtime, processName, app, userId, Process.myUid(), Process.myPid());
            processes.put(key, record);
        }
        return record;
    }

    public synchronized ProcessRecord getProcessRecordByPid(int pid) {
        for (ProcessRecord record : processes.values()) {
            if (record.serviceType == pid) {
                return record;
            }
        }
        return null;
    }
}
