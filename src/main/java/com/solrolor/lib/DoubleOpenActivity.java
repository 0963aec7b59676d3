/*
 * Picks how to open a chosen app inside the host environment, makes that copy ready, and then
 * starts it. onCreate leads to requestStoragePermission, then checkPopupThenInit, then initViews,
 * with two consent dialogs that can pause the chain until the user answers. initViews either
 * starts the launch intent of an existing record or calls prepareAndLaunch, which runs on a worker
 * thread. When targetPackage equals hostPackage, the installed APK's native-library bitness and
 * the order info's version limits can send the flow to a download dialog or task instead. Those
 * report back through resultHandler. All screen changes are posted to mainHandler, so any thread
 * may call showLoading, showError and showContentView.
 */
package com.solrolor.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.beauty.common.CrashSettings;
import com.com.wechat.special.lib.ArmDownloadDialog;
import com.com.wechat.special.lib.ArmDownloadTask;
import com.com.wechat.special.lib.DialogConstants;
import com.com.wechat.special.lib.UpdateDialog;
import com.umeng.analytics.MobclickAgent;
import com.welnovo.lib.PreviewFrameProxy;
import com.solrolor.lib.bean.ChanelMessageResponse;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.bean.SaveExceptionRequest;
import com.solrolor.lib.selectapp.CurrentAppStore;

import java.io.File;

import unnamed.ActivityLauncher;
import unnamed.ApiConfig;
import unnamed.ApkParser;
import unnamed.AppContext;
import unnamed.BuildInfo;
import unnamed.ContextUtils;
import unnamed.FileHasher;
import unnamed.NativeLibUtils;
import unnamed.NoticeDialog;
import unnamed.NoticeManager;
import unnamed.PackageInstallChecker;
import unnamed.PackageManagerHooks;
import unnamed.PrivacyDialog;
import unnamed.PolicyManager;
import unnamed.RecordItem;
import unnamed.R;
import unnamed.ResultCallback;
import unnamed.StringKeys;

@RequiresApi(Build.VERSION_CODES.KITKAT)
public class DoubleOpenActivity extends Activity {

    /**
     * Shared statically across instances. checkPopupThenInit reloads targetPackage from
     * CurrentAppStore, and every architecture, version and copy branch runs only while it equals
     * hostPackage.
     */
    public static String targetPackage = "";
    public static String hostPackage = "";

    final String title = "";
    TextView closeView;
    TextView serviceView;
    TextView messageView;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. Posting to it is how worker threads touch the three TextViews.
     */
    final Handler mainHandler = new Handler();
    UpdateDialog updateDialog;
    ArmDownloadDialog armDownloadDialog;
    /**
     * Version code of the installed target, set by initViews before any prepareAndLaunch call,
     * because checkCompatibility reads it. A value of 0 means the lookup failed.
     */
    int currentVersion = 0;
    String hintText = "";
    /**
     * Set once the privacy dialog is accepted, so the recursive requestStoragePermission call goes
     * on to checkPopupThenInit instead of showing the dialog again.
     */
    private boolean storagePermissionGranted = false;
    /**
     * Set when the notice dialog returns code 1, so it is not shown twice in this instance.
     */
    private boolean privacyAccepted = false;
    /**
     * Receives results from ArmDownloadDialog and ArmDownloadTask, which are given this handler.
     * Message 1 carries a downloaded APK path in obj, and message 2 means the download failed.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    launchCopiedApp(msg.obj.toString());
                    break;
                }
                case 2: {
                    showError(SaveExceptionRequest.buildErrorMessage(""));
                    break;
                }
            }
        }
    };

    /**
     * Returns 0 when host and APK bitness agree. Otherwise it returns the host side: a 64-bit host
     * with a 32-bit APK gives 1, and a 32-bit host with a 64-bit APK gives 2.
     */
    private int compareArch(String path) {
        boolean hostIs64 = NativeLibUtils.isHost64Bit();
        boolean apkIs64 = NativeLibUtils.isLib64(path);
        if (hostIs64 != apkIs64) {
            return hostIs64 ? 1 : 2;
        }
        return 0;
    }

    /**
     * Returns the installed APK path of pkg, or an empty string when the package cannot be found,
     * because the exception is swallowed.
     */
    public static String getSourceDir(Context ctx, String pkg) {
        String sourcePath = "";
        try {
            sourcePath = ctx.getPackageManager().getPackageInfo(pkg, 0).applicationInfo.sourceDir;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sourcePath;
    }

    /**
     * copyExisting is true when a record already exists. In that case a negative install check is
     * tolerated and only the loading text differs.
     */
    private void prepareAndLaunch(final boolean copyExisting) {
        new Thread(StringKeys.get("")) {
            @Override
            public void run() {
                try {
                    // Reads the installed APK path on the worker thread. If the package is
                    // missing, the empty path goes on to checkInstall and the hash steps, and any
                    // exception lands in the catch below.
                    final String sourcePath = getSourceDir(DoubleOpenActivity.this, targetPackage);
                    if (targetPackage.equals(hostPackage)) {
                        // A non-zero mode means the installed APK cannot be used as is, so this
                        // run stops here. The next step is chosen on the main thread because it
                        // shows dialogs.
                        int mode = checkCompatibility(sourcePath);
                        if (mode == 1) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // With armType 1 a cached variant is tried first. Only if it
                                    // is missing or rejected does the download start, through a
                                    // dialog when showArmDialog is set or silently with a loading
                                    // text. The result comes back through resultHandler.
                                    if (ApiConfig.armType == 1) {
                                        if (!checkCachedApk(targetPackage, 1)) {
                                            if (ApiConfig.showArmDialog) {
                                                armDownloadDialog = new ArmDownloadDialog(DoubleOpenActivity.this,
                                                        resultHandler, targetPackage, 1);
                                                armDownloadDialog.show(-13);
                                            } else {
                                                showLoading(hintText);
                                                ArmDownloadTask task = new ArmDownloadTask(DoubleOpenActivity.this, resultHandler, targetPackage, 1);
                                                task.startDownload();
                                            }
                                        }
                                    } else {
                                        // Any armType other than 1 goes to UpdateDialog, which is
                                        // kept in a field so onDestroy can cancel its download.
                                        updateDialog = new UpdateDialog(DoubleOpenActivity.this, targetPackage, 1);
                                        updateDialog.show(-13);
                                    }
                                }
                            });
                            return;
                        } else if (mode == 2) {
                            // Same as the mode 1 branch, but it asks for variant 2, which is the
                            // one for a host that is not 64-bit.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (ApiConfig.armType == 1) {
                                        if (!checkCachedApk(targetPackage, 2)) {
                                            if (ApiConfig.showArmDialog) {
                                                armDownloadDialog = new ArmDownloadDialog(DoubleOpenActivity.this,
                                                        resultHandler, targetPackage, 2);
                                                armDownloadDialog.show(-13);
                                            } else {
                                                showLoading(hintText);
                                                ArmDownloadTask task = new ArmDownloadTask(DoubleOpenActivity.this, resultHandler, targetPackage, 2);
                                                task.startDownload();
                                            }
                                        }
                                    } else {
                                        updateDialog = new UpdateDialog(DoubleOpenActivity.this, targetPackage, 2);
                                        updateDialog.show(-13);
                                    }
                                }
                            });
                            return;
                        }
                    }
                    // showLoading posts to the main thread, so calling it from this worker thread
                    // is allowed.
                    if (!copyExisting) {
                        showLoading(hintText);
                    } else {
                        showLoading(CommonUtils.get(""));
                    }
                    PackageInstallChecker checker = PackageInstallChecker.getInstance();
                    // A negative result counts as failure. It stops a fresh preparation, but with
                    // copyExisting the flow goes on to copy and launch anyway.
                    int installResult = checker.checkInstall(sourcePath, 2);
                    if (installResult < 0 && !copyExisting) {
                        showError(DialogConstants.get(""));
                        // Sends the package, device model, manufacturer, SDK level and the failing
                        // result code to MobclickAgent as one concatenated error text.
                        MobclickAgent.
                                reportError(DoubleOpenActivity.this, new StringBuilder(0).append(CommonUtils.get("")).append(targetPackage)
                                        .append(DialogConstants.get("")).append(DeviceInfo.model).append(CommonUtils.get(""))
                                        .append(DeviceInfo.manufacturer).append(DialogConstants.get("")).append(DeviceInfo.sdkVersion)
                                        .append(CommonUtils.get("")).append(installResult).toString());
                        return;
                    }
                    if (targetPackage.equals(hostPackage)) {
                        // The host APK is copied into the cache slot that matches its own bitness
                        // (64-bit maps to 1, otherwise 2). checkCachedApk later looks in the same
                        // slot.
                        boolean is64 = NativeLibUtils.isLib64(sourcePath);
                        File sourceFile = new File(sourcePath);
                        String sourceHash = FileHasher.hash(sourceFile);
                        String targetPath = FilePathUtils.buildFilePath(DoubleOpenActivity.this, targetPackage, is64 ? 1 : 2);
                        File target = new File(targetPath);
                        // mkdirs creates the whole path, including the final name, as directories.
                        // Deleting that last, empty directory leaves its parents in place so the
                        // copy can create the file.
                        target.mkdirs();
                        if (target.exists()) {
                            target.delete();
                        }
                        com.multiboxing.lib.utils.FileUtils.copyFile(sourcePath, targetPath);
                        String targetHash = FileHasher.hash(target);
                        // A hash mismatch removes the copy so checkCachedApk never finds a partial
                        // file. The launch below still goes ahead.
                        if (!sourceHash.equals(targetHash)) {
                            target.delete();
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null launch intent means the target has no launcher activity. The
                            // activity then stays open showing the error and the support entry.
                            Intent intent = getPackageManager().getLaunchIntentForPackage(targetPackage);
                            if (intent == null) {
                                showError(DemoUtils.get(""));
                                MobclickAgent.
                                        reportError(DoubleOpenActivity.this, new StringBuilder(0).append(ContextUtils.get("")).append(targetPackage)
                                                .append(DemoUtils.get("")).append(DeviceInfo.model).append(ContextUtils.get(""))
                                                .append(DeviceInfo.manufacturer).append(DemoUtils.get("")).append(DeviceInfo.sdkVersion).toString());
                            } else {
                                // The activity finishes only after a launch was handed to
                                // ActivityLauncher.
                                ActivityLauncher.getInstance().launch(intent, 0);
                                finish();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure on this thread is logged, sent to MobclickAgent and shown.
                    // Because showError posts, this works from the worker thread.
                    e.printStackTrace();
                    MobclickAgent.reportError(DoubleOpenActivity.this, e);
                    showError(CommonUtils.get(""));
                }
            }
        }.start();
    }

    /**
     * Returns true only when a cached APK in slot archType passed validation and its launch was
     * started. On false the caller starts a download.
     */
    private boolean checkCachedApk(String pkg, int archType) {
        String filePath = FilePathUtils.buildFilePath(this, pkg, archType);
        File file = new File(filePath);
        // A missing or empty file skips parsing entirely. A parse failure leaves parsed null,
        // which is later treated as invalid.
        if (file.exists() && file.length() > 0) {
            PackageParser.Package parsed = null;
            try {
                parsed = ApkParser.parse(file);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            boolean valid = false;
            try {
                if (parsed != null && parsed.packageName != null) {
                    // The cached file is accepted only if its package matches hostPackage. With no
                    // order info any such file is accepted.
                    if (parsed.packageName.equals(hostPackage)) {
                        OrderInfoResponse orderInfo = BeautyDataStore.getOrderInfo(this);
                        if (orderInfo != null) {
                            int minVer = orderInfo.getMinver();
                            // The version must lie in the half-open range from minver up to
                            // maxver, where 0 turns a bound off. For example, minver 100 and
                            // maxver 200 accept 150, reject 200 and reject 99. useser 1 rejects
                            // the file whatever its version.
                            if (minVer > 0 && parsed.mVersionCode < minVer) {
                                valid = false;
                            } else {
                                int maxVer = orderInfo.getMaxver();
                                if (maxVer > 0 && parsed.mVersionCode >= maxVer) {
                                    valid = false;
                                } else {
                                    if (orderInfo.getUseser() == 1) {
                                        valid = false;
                                    } else {
                                        valid = true;
                                    }
                                }
                            }
                        } else {
                            valid = true;
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // a failing check does not use the cached copy
                valid = false;
            }
            if (valid) {
                // Install and launch then run on launchCopiedApp's own thread, so this returns at
                // once.
                launchCopiedApp(filePath);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 only when bitness matches and nothing forces a refresh. Otherwise it returns 1 for
     * a 64-bit host and 2 for any other host, so a refresh on a matching 64-bit pair still gives
     * 1.
     */
    private int checkCompatibility(String sourcePath) {
        boolean hostIs64 = NativeLibUtils.isHost64Bit();
        boolean apkIs64 = NativeLibUtils.isLib64(sourcePath);
        boolean forceRefresh = false;
        OrderInfoResponse orderInfo = BeautyDataStore.getOrderInfo(this);
        if (orderInfo != null) {
            int flag = orderInfo.getUseser();
            int minVer = orderInfo.getMinver();
            int maxVer = orderInfo.getMaxver();
            forceRefresh = flag == 1;
            // Uses currentVersion, the installed target's version. If that lookup failed it is 0,
            // so any minver above 0 forces a refresh.
            if (minVer > 0 && currentVersion < minVer) {
                forceRefresh = true;
            }
            if (maxVer > 0 && currentVersion >= maxVer) {
                forceRefresh = true;
            }
        }
        if (hostIs64 == apkIs64 && !forceRefresh) {
            return 0;
        }
        return hostIs64 ? 1 : 2;
    }

    /**
     * The package is looked up through ctx, but its label is loaded with the application-wide
     * PackageManager from AppContext. Failures leave the label empty.
     */
    public static String getAppLabel(Context ctx, String pkg) {
        String label = "";
        try {
            label = ctx.getPackageManager().getPackageInfo(pkg, 0).applicationInfo.
                    loadLabel(AppContext.getInstance().getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (label.isEmpty()) {
            label = "";
        }
        return label;
    }

    /**
     * The worker thread only posts straight back to the main thread. It is called right after a
     * launch.
     */
    private void checkSdkAndExit() {
        new Thread(StringKeys.get("")) {
            @Override
            public void run() {
                try {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // On devices passing either BuildInfo vendor check and running API 23
                            // exactly, the activity stays and shows only the close button.
                            // Everywhere else it finishes.
                            boolean isVendor = BuildInfo.isXiaomi() || BuildInfo.isHuawei();
                            if (isVendor && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                                showContentView();
                            } else {
                                finish();
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Runs the last stage of the startup chain and can be entered again from the notice dialog and
     * from onActivityResult.
     */
    private void initViews() {
        try {
            OrderInfoResponse orderInfo = BeautyDataStore.getOrderInfo(this);
            if (orderInfo != null) {
                // armType is changed only for values 1 or 2, so any other value keeps the current
                // ApiConfig setting. showArmDialog is false only when ishh is 1, and skipOat is
                // true for any skipoat other than 0.
                int type = orderInfo.getArmtype();
                if (type == 1 || type == 2) {
                    ApiConfig.armType = orderInfo.getArmtype();
                }
                ApiConfig.showArmDialog = orderInfo.getIshh() != 1;
                ApiConfig.skipOat = orderInfo.getSkipoat() != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hintText = ApiConfig.showArmDialog ? "" : "";
        closeView = findViewById(R.id.txtBiantai);
        // Close and support views are wired here, so the show methods can only run safely after
        // this point. Posts queued before this would find null views.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        serviceView = findViewById(R.id.txtKefu);
        serviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DoubleOpenActivity.this, CustomerServiceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The customer service screen is started from whichever activity AppContext
                // reports as current, with NEW_TASK added.
                Activity ctx = AppContext.getInstance().getCurrentActivity();
                ctx.startActivity(intent);
            }
        });
        messageView = findViewById(R.id.txtMain);
        // Must be set before prepareAndLaunch or checkCompatibility, which both read
        // currentVersion.
        currentVersion = getTargetVersionCode();
        PackageInstallChecker checker = PackageInstallChecker.getInstance();
        RecordItem record = checker.findRecord(targetPackage);
        // The order of checks matters. No record means a fresh preparation. A host-package record
        // with the wrong bitness is rebuilt. An older host-package record is refreshed only when
        // compatibility allows. Anything else launches the existing record.
        if (record == null) {
            prepareAndLaunch(false);
        } else if (targetPackage.equals(hostPackage) && compareArch(record.path) != 0) {
            prepareAndLaunch(true);
        } else if (targetPackage.equals(hostPackage) && currentVersion > 0 && record.versionCode > 0 && record.versionCode < currentVersion) {
            String sourcePath = getSourceDir(this, targetPackage);
            int mode = checkCompatibility(sourcePath);
            if (mode == 0) {
                prepareAndLaunch(true);
            } else {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(targetPackage);
                if (launchIntent == null) {
                    showError(StringKeys.get(""));
                    MobclickAgent.reportError(DoubleOpenActivity.this, new StringBuilder(0).append(BeautyOrderParams.get(""))
                            .append(targetPackage).append(StringKeys.get("")).append(DeviceInfo.model)
                            .append(BeautyOrderParams.get("")).append(DeviceInfo.manufacturer)
                            .append(StringKeys.get("")).append(DeviceInfo.sdkVersion).toString());
                } else {
                    ActivityLauncher.getInstance().launch(launchIntent, 0);
                    // The activity does not call finish here. checkSdkAndExit decides whether to
                    // close or show the close button.
                    checkSdkAndExit();
                }
            }
        } else {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(targetPackage);
            if (launchIntent == null) {
                showError(StringKeys.get(""));
                MobclickAgent.reportError(DoubleOpenActivity.this, new StringBuilder(0).append(BeautyOrderParams.get(""))
                        .append(targetPackage).append(StringKeys.get("")).append(DeviceInfo.model)
                        .append(BeautyOrderParams.get("")).append(DeviceInfo.manufacturer)
                        .append(StringKeys.get("")).append(DeviceInfo.sdkVersion).toString());
            } else {
                ActivityLauncher.getInstance().launch(launchIntent, 0);
                checkSdkAndExit();
            }
        }
    }

    /**
     * Used for downloaded or cached APK paths. Unlike prepareAndLaunch, any negative install
     * result stops the flow.
     */
    private void launchCopiedApp(final String apkPath) {
        new Thread(BeautyOrderParams.get("")) {
            @Override
            public void run() {
                try {
                    showLoading(hintText);
                    PackageInstallChecker checker = PackageInstallChecker.getInstance();
                    int installResult = checker.checkInstall(apkPath, 2);
                    if (installResult < 0) {
                        showError(PackageManagerHooks.get(""));
                        MobclickAgent.
                                reportError(DoubleOpenActivity.this, new StringBuilder(0).append(PreviewFrameProxy.get("")).append(targetPackage)
                                        .append(PackageManagerHooks.get("")).append(DeviceInfo.model).append(PreviewFrameProxy.get(""))
                                        .append(DeviceInfo.manufacturer).append(PackageManagerHooks.get("")).append(DeviceInfo.sdkVersion)
                                        .append(PreviewFrameProxy.get("")).append(installResult).toString());
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The launch intent is still looked up by targetPackage, not by
                            // apkPath, so the path only decides what checkInstall prepares.
                            Intent intent = getPackageManager().getLaunchIntentForPackage(targetPackage);
                            if (intent == null) {
                                showError(ChanelMessageResponse.decode(""));
                                MobclickAgent.
                                        reportError(DoubleOpenActivity.this, new StringBuilder(0).append(DemoUtils.get("")).append(targetPackage)
                                                .append(ChanelMessageResponse.decode("")).append(DeviceInfo.model).append(DemoUtils.get(""))
                                                .append(DeviceInfo.manufacturer).append(ChanelMessageResponse.decode("")).append(DeviceInfo.sdkVersion).toString());
                            } else {
                                ActivityLauncher.getInstance().launch(intent, 0);
                                finish();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(DoubleOpenActivity.this, e);
                    showError(PackageManagerHooks.get(""));
                }
            }
        }.start();
    }

    /**
     * Shows the notice dialog only when the order info has ispop set to 1, CrashSettings is
     * enabled, and neither the stored notice flag nor privacyAccepted is set. Otherwise it goes
     * straight on to initViews.
     */
    private void checkPopupThenInit() {
        targetPackage = CurrentAppStore.get(this);
        try {
            OrderInfoResponse orderInfo = BeautyDataStore.getOrderInfo(this);
            if (orderInfo != null && orderInfo.getIspop() == 1 && CrashSettings.isEnabled(DoubleOpenActivity.this)) {
                if (!NoticeManager.isNoticeShown(this) && !privacyAccepted) {
                    String appName = "";
                    // The app label is shown in the notice only on devices passing the first
                    // BuildInfo vendor check. Elsewhere an empty name is passed.
                    if (BuildInfo.isXiaomi()) {
                        appName = getAppLabel(this, targetPackage);
                    }
                    Activity ctx = AppContext.getInstance().getCurrentActivity();
                    NoticeDialog dialog = new NoticeDialog(ctx, this, appName);
                    dialog.setResultListener(new ResultCallback() {
                        @Override
                        public void onResult(int code) {
                            if (code == 1) {
                                privacyAccepted = true;
                                initViews();
                            } else if (code == 2) {
                                // Code 2 opens the notice through NoticeManager and does not reach
                                // initViews from here. onActivityResult with request code 1111
                                // calls initViews.
                                NoticeManager.openNotice(DoubleOpenActivity.this);
                            }
                        }
                    });
                    dialog.show(-13);
                    // Returning here hands control to the dialog callback, so initViews runs once,
                    // on acceptance.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
    }

    /**
     * The error state hides close and shows support and the message, so the user can reach
     * customer service.
     */
    private void showError(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                closeView.setVisibility(View.GONE);
                serviceView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(msg);
            }
        });
    }

    private void requestStoragePermission() {
        PolicyManager.Status status = PolicyManager.getStatus();
        // The dialog is shown only while PolicyManager reports PENDING and it was not accepted
        // here. Acceptance sets the flag and recurses once, which falls through to
        // checkPopupThenInit.
        if (status == PolicyManager.Status.PENDING && !storagePermissionGranted) {
            Activity ctx = AppContext.getInstance().getCurrentActivity();
            PrivacyDialog dialog = new PrivacyDialog(ctx, this);
            dialog.setResultListener(new ResultCallback() {
                @Override
                public void onResult(int code) {
                    if (code == 1) {
                        storagePermissionGranted = true;
                        requestStoragePermission();
                    } else if (code == 2) {
                        // Code 2 opens the policy screen. onActivityResult later restarts this
                        // check for request code 9999 or result code 1000.
                        PolicyManager.openPolicy(DoubleOpenActivity.this);
                    }
                }
            });
            dialog.show(-13);
        } else {
            checkPopupThenInit();
        }
    }

    /**
     * The loading state shows only the message, so the user cannot close or contact support while
     * work is running.
     */
    private void showLoading(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                closeView.setVisibility(View.GONE);
                serviceView.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(msg);
            }
        });
    }

    /**
     * The content state shows only the close button and is used by checkSdkAndExit.
     */
    private void showContentView() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                closeView.setVisibility(View.VISIBLE);
                serviceView.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code and result code checks are independent, so a result of 1000 for request
        // 9999 runs requestStoragePermission twice.
        if (requestCode == 9999) {
            requestStoragePermission();
        } else if (requestCode == 1111) {
            initViews();
        }

        switch (resultCode) {
            case 1000: {
                requestStoragePermission();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_open);
        requestStoragePermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the dialog type that matches the current armType is cancelled. That mirrors how
        // prepareAndLaunch chose which one to create.
        if (ApiConfig.armType == 1) {
            if (armDownloadDialog != null) {
                armDownloadDialog.cancel();
            }
        } else {
            if (updateDialog != null) {
                updateDialog.cancelDownload();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(DoubleOpenActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(DoubleOpenActivity.this);
    }

    /**
     * Returns 0 when targetPackage is not installed. initViews treats 0 as no known version.
     */
    public int getTargetVersionCode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(DoubleOpenActivity.targetPackage, 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
