/*
 * Reuses ArmDownloadDialog with a task that sets the WeChat-file flag and reports to a main-thread
 * handler. On MSG_DONE the handler opens the saved APK with the system installer through a
 * FileProvider URI; on anything else it shows a download-failed toast.
 */
package com.com.wechat.special.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import unnamed.R;

// Offers the other-architecture build of the app to install outside the container, with the system installer.
public class UpdateDialog extends ArmDownloadDialog {
    public UpdateDialog(final Activity activity, String packageName, int archType) {
        // The handler is bound to the main looper so it can start an activity and show a toast,
        // even though the task posts from a worker thread.
        super(activity, new ArmDownloadTask(activity, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == ArmDownloadTask.MSG_DONE) {
                    // The FileProvider authority is the package name, so the manifest's provider
                    // must declare that authority. The read grant lets the installer open the
                    // file.
                    Intent install = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName(), new File((String) msg.obj)),
                                    "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(install);
                } else {
                    Toast.makeText(activity, R.string.download_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }, packageName, archType, true));
    }

    public void cancelDownload() {
        cancel();
    }
}
