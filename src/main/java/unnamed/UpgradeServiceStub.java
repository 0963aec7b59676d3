/*
 * Registers a single ActionItem handler, built with -1, under a decoded method key. The service
 * name and descriptor come from decode calls too.
 */
package unnamed;

import android.content.Context;

import com.solrolor.lib.bean.UpgradeResponse;

public class UpgradeServiceStub extends ServiceProxyHandler {

    public UpgradeServiceStub(Context context) {
        super(context);
    }

    @Override
    public String getDescriptor() {
        return ServiceNames.decode("");
    }

    @Override
    protected void initHandlers() {
        addHandler(ServiceNames.decode(""),
                new ActionItem(context, -1));
    }

    @Override
    public String getServiceName() {
        return UpgradeResponse.M("");
    }
}
