package unnamed;

import android.content.pm.ApplicationInfo;

// A process of the container that runs an app's services. As ServiceRegistry reads it, pid holds the
// container user the process belongs to and serviceType the system's process id.
public class ProcessRecord {
    public final ServiceRuntime service;
    public final String processName;
    public final ApplicationInfo applicationInfo;
    public final int pid;
    public final int uid;
    public final int serviceType;

    public ProcessRecord(ServiceRuntime service, String processName, ApplicationInfo applicationInfo, int userId, int uid, int systemPid) {
        this.service = service;
        this.processName = processName;
        this.applicationInfo = applicationInfo;
        this.pid = userId;
        this.uid = uid;
        this.serviceType = systemPid;
    }
}
