package com.com.wechat.special.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import unnamed.R;

// Offers the other-architecture build of the app to install outside the container, with the system installer.
public class UpdateDialog {
    private final Activity activity;
    private final ArmDownloadTask task;

    public UpdateDialog(final Activity activity, String packageName, int archType) {
        this.activity = activity;
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == ArmDownloadTask.MSG_DONE) {
                    Intent install = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName(), new File((String) msg.obj)),
                                    "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(install);
                } else {
                    Toast.makeText(activity, R.string.download_failed, Toast.LENGTH_SHORT).show();
                }
            }
        };
        this.task = new ArmDownloadTask(activity, handler, packageName, archType, true);
    }

    public void show(int mode) {
        new AlertDialog.Builder(activity)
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

    public void cancelDownload() {
        task.cancel();
    }
}
