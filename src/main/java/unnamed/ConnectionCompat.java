package unnamed;

import android.app.IServiceConnection;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;

// Tells a client's connection about a service's binder, with the dead flag newer systems take.
public class ConnectionCompat {
    public static final ConnectionCompat instance = new ConnectionCompat();

    public void connected(IServiceConnection connection, ComponentName name, IBinder binder, boolean dead) throws RemoteException {
        connection.connected(name, binder, dead);
    }
}
