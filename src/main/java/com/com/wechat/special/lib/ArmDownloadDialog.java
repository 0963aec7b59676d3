/*
 * Wraps an ArmDownloadTask in a confirm dialog. OK starts the download on the task's own thread
 * and Cancel only closes the dialog. cancel() both marks the task and dismisses any shown dialog,
 * and the task reports through the Handler given to the public constructor.
 */
package com.com.wechat.special.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import unnamed.R;

// Asks before fetching the other-architecture copy of the app; the download reports to the handler.
public class ArmDownloadDialog {
    private final Activity activity;
    private final ArmDownloadTask task;
    private AlertDialog dialog;

    public ArmDownloadDialog(Activity activity, Handler handler, String packageName, int archType) {
        this(activity, new ArmDownloadTask(activity, handler, packageName, archType));
    }

    /**
     * UpdateDialog uses this constructor to pass in a task built with its own handler and the
     * WeChat-file flag.
     */
    ArmDownloadDialog(Activity activity, ArmDownloadTask task) {
        this.activity = activity;
        this.task = task;
    }

    public void show(int mode) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.arm_download)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        task.startDownload();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void cancel() {
        task.cancel();
        // dialog stays null until show runs, so a cancel before show only marks the task.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
