/*
 * Supplies the clipboard system service interface to a service proxy and registers handler entries
 * for it. Each handler added in initHandlers is an ActionItem built with the value -2 and keyed by
 * a decoded name. createInterface chooses how to obtain the original service interface from the
 * SDK level and from whether a static getService reference is available.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.IInterface;

import com.solrolor.lib.LicenseStore;

public class ClipboardServiceProxy extends ServiceProxyHandler {

    public ClipboardServiceProxy(Context context) {
        super(context);
    }

    private static boolean createProxy() {
        // True on SDK levels that are newer but not the newest, or when getService could not be
        // resolved; the binder is then read from the manager's mService field instead of being
        // fetched through getService.
        if ((BuildInfo.isNewerSdk() && !BuildInfo.isNewestSdk())
                || ClipboardManagerRef.getService == null) {
            return true;
        }
        return false;
    }

    @Override
    public String getServiceName() {
        return LicenseStore.decode("");
    }

    @Override
    protected void initHandlers() {
        addHandler(LicenseStore.decode(""),
                new ActionItem(context, -2));
        addHandler(ReceiverRegistry.decode(""),
                new ActionItem(context, -2));
        addHandler(LicenseStore.decode(""),
                new ActionItem(context, -2));
        addHandler(ReceiverRegistry.decode(""),
                new ActionItem(context, -2));
        addHandler(LicenseStore.decode(""),
                new ActionItem(context, -2));
        addHandler(ReceiverRegistry.decode(""),
                new ActionItem(context, -2));
        addHandler(LicenseStore.decode(""),
                new ActionItem(context, -2));
    }

    @Override
    public IInterface createInterface() {
        try {
            if (createProxy()) {
                ClipboardManager clipboard = (ClipboardManager) AppContext.get().getContext().getSystemService(ReceiverRegistry.decode(""));
                IInterface clipboardService = ClipboardManagerRef.mService.get(clipboard);
                return clipboardService;
            }
            return ClipboardManagerRef.getService.call(new Object[0]);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
