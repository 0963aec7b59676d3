package unnamed;

import android.content.Intent;
import android.os.RemoteException;

// Asks a service's process to rebind a binding whose rebind is pending.
public class RebindHelper {
    public static final RebindHelper instance = new RebindHelper();

    public void rebind(ServiceRuntime process, ProxyBinder service, Intent intent) throws RemoteException {
        ServiceDispatcher.dispatch(process, service, intent, true, 0);
    }
}
