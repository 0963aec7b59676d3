/*
 * startDownload runs download on a new thread. download asks BeautyApi for the other-architecture
 * file (the WeChat variant when wxFile is set), streams it to the FilePathUtils path and checks
 * its MD5 when one is given. It then posts MSG_DONE with the path, or MSG_FAILED with null, to the
 * handler. cancel only sets a flag: a running transfer still completes, but no message is sent
 * after it.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solrolor.lib.BeautyApi;
import com.solrolor.lib.FilePathUtils;
import com.solrolor.lib.bean.GetOtherfileResponse;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import unnamed.FileDownloader;
import unnamed.FileHasher;

// Fetches the copy of an app built for the other architecture (the server's other-file answer),
// saves it where FilePathUtils says, and reports to the handler: message 1 with the path, or 2.
public class ArmDownloadTask {
    public static final int MSG_DONE = 1;
    public static final int MSG_FAILED = 2;
    private final Context context;
    private final Handler handler;
    private final String packageName;
    private final int archType;
    private final boolean wxFile;
    /**
     * volatile so the worker thread sees a cancel set from the UI thread.
     */
    private volatile boolean cancelled;

    public ArmDownloadTask(Context context, Handler handler, String packageName, int archType) {
        this(context, handler, packageName, archType, false);
    }

    ArmDownloadTask(Context context, Handler handler, String packageName, int archType, boolean wxFile) {
        this.context = context;
        this.handler = handler;
        this.packageName = packageName;
        this.archType = archType;
        this.wxFile = wxFile;
    }

    public void startDownload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = download();
                // Checked only after download returns, so a cancel suppresses the message but not
                // the transfer or the saved file.
                if (!cancelled) {
                    handler.sendMessage(Message.obtain(handler, path == null ? MSG_FAILED : MSG_DONE, path));
                }
            }
        }).start();
    }

    public void cancel() {
        cancelled = true;
    }

    private String download() {
        GetOtherfileResponse file = wxFile ? BeautyApi.getWxOtherfile(archType) : BeautyApi.getOtherfile(archType);
        // A null response or any state other than 0 yields no URL, and the download fails.
        String url = file == null || file.getState() != 0 ? null : file.getFurl();
        String md5 = file == null ? null : file.getMd5();
        if (url == null || url.isEmpty()) {
            return null;
        }
        File target = new File(FilePathUtils.buildFilePath(context, packageName, archType));
        try (InputStream in = new FileDownloader(context).openStream(url)) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            target.delete();
            return null;
        }
        // A null or empty MD5 skips the check, and the comparison ignores case. A mismatch deletes
        // the file and counts as a failure.
        if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(FileHasher.hash(target))) {
            target.delete();
            return null;
        }
        return target.getPath();
    }
}
