/*
 * Initializes AppContext, DeviceInfo and ServiceProxy at launch, then starts one background data
 * sync. A static flag keeps a second onCreate in the same process from starting another.
 */
package com.solrolor.lib;

import android.app.Application;

import unnamed.AppContext;
import unnamed.ServiceProxy;

public class BeautyApplication extends Application {
    private static boolean syncStarted;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().init(this);
        DeviceInfo.init(this);
        ServiceProxy.getInstance().init(this);
        if (!syncStarted) {
            syncStarted = true;
            new DataSyncThread(this, null, false).start();
        }
    }
}
