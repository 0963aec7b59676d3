/*
 * Keeps the privacy-policy consent as text in the private "policy" preferences. getStatus reads
 * it, defaulting to PENDING, and openPolicy writes ACCEPTED and then opens AgreementActivity for a
 * result under REQUEST_CODE.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.com.wechat.special.lib.AgreementActivity;

// The user's consent to the privacy policy: pending until the user opens the policy from the dialog.
public class PolicyManager {
    public static final int REQUEST_CODE = 9999;
    private static final String STORE = "policy";
    private static final String KEY_STATUS = "status";

    public enum Status {
        PENDING, ACCEPTED
    }

    public static Status getStatus() {
        Context context = AppContext.getInstance().getContext();
        String status = context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(KEY_STATUS, Status.PENDING.name());
        // valueOf throws IllegalArgumentException if the stored text is not a Status name.
        return Status.valueOf(status);
    }

    public static void openPolicy(Activity activity) {
        // The status becomes ACCEPTED as soon as the policy is opened, whatever result the
        // activity later returns.
        activity.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putString(KEY_STATUS, Status.ACCEPTED.name()).apply();
        Intent intent = new Intent(activity, AgreementActivity.class).putExtra(ObjectCodec.decode(""), true);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
