package unnamed;

import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

// A binding of a service for one intent filter: the binder the service published and its rebind flags.
public class ServiceNames {
    public final ProxyBinder service;
    public final Intent.FilterComparison filter;
    public IBinder binder;
    public boolean rebind;
    public boolean rebindPending;

    public ServiceNames(ProxyBinder service, Intent.FilterComparison filter) {
        this.service = service;
        this.filter = filter;
    }

    public static String decode(Object value) {
        return (String) value;
    }

    // Drops a client's connection when the client's process dies.
    public static class DeathRecipient implements IBinder.DeathRecipient {
        private final ProxyBinder service;
        private final ConnectionRecord connection;

        public DeathRecipient(ProxyBinder service, ConnectionRecord connection) {
            this.service = service;
            this.connection = connection;
        }

        @Override
        public void binderDied() {
            synchronized (ServiceProxy.getInstance()) {
                IBinder key = connection.connection.asBinder();
                ArrayList<ConnectionRecord> list = service.connections.get(key);
                if (list != null && list.remove(connection) && list.isEmpty()) {
                    service.connections.remove(key);
                }
            }
        }
    }
}
