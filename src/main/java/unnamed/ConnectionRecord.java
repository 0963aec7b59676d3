package unnamed;

import android.app.IServiceConnection;

// A client's connection to a service binding.
public class ConnectionRecord {
    public final ServiceNames record;
    public final IServiceConnection connection;

    public ConnectionRecord(ServiceNames record, IServiceConnection connection) {
        this.record = record;
        this.connection = connection;
    }
}
