package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

// The keep-alive notice: once the user follows it to the app's system settings, it is not shown again.
public class NoticeManager {
    public static final int REQUEST_CODE = 1111;
    private static final String STORE = "notice";
    private static final String KEY_SHOWN = "shown";

    public static boolean isNoticeShown(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false);
    }

    public static void openNotice(Activity activity) {
        activity.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOWN, true).apply();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
