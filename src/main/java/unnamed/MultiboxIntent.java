/*
 * Wraps an intent with a user id and a delivery type, and converts between that wrapper and a
 * carrier intent that stores every field as an extra. toIntent builds the carrier and points it at
 * a local receiver, activity or service component chosen by type. The one-argument constructor
 * reads the same four extras back out. Types 1, 2 and 4 are handled, and any other type makes
 * toIntent return null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.multiboxing.lib.component.PlacePendingActivity;
import com.multiboxing.lib.component.PlacePendingReceiver;
import com.multiboxing.lib.component.PlacePendingService;

public class MultiboxIntent {
    public static final String EXTRA_FROM_INTENT_SENDER = "mult_fromintentsender";
    public static final String EXTRA_USER_ID = "mult_userid";
    public static final String EXTRA_INTENT = "mult_intent";
    public static final String EXTRA_TYPE = "mult_type";
    public boolean fromIntentSender;
    public Intent intent;
    public int type;
    public int userId;

    public MultiboxIntent(Intent intent, int userId, int type) {
        this.intent = intent;
        this.userId = userId;
        this.type = type;
        // A wrapper built from its parts is always marked as coming from an intent sender.
        this.fromIntentSender = true;
    }

    public MultiboxIntent(Intent typeIntent) {
        this.intent = typeIntent.getParcelableExtra(EXTRA_INTENT);
        this.fromIntentSender = typeIntent.getBooleanExtra(EXTRA_FROM_INTENT_SENDER, false);
        // Missing extras fall back to user -1 and type 0, and type 0 later makes toIntent return
        // null.
        this.userId = typeIntent.getIntExtra(EXTRA_USER_ID, -1);
        this.type = typeIntent.getIntExtra(EXTRA_TYPE, 0);
    }

    private boolean resolvesToService(Intent intent) {
        // Any non-null result from the cache counts as resolving. The lookup uses the calling
        // user, not this wrapper's userId.
        return  PackageQueryCache.getInstance().queryServices(intent, UserIds.getCallingUserId()) != null;
    }

    private boolean resolvesToActivity(Intent intent) {
        return PackageQueryCache.getInstance().queryActivities(intent, UserIds.getCallingUserId()) != null;
    }

    public Intent toIntent() {
        // cloneFilter copies only the filter-matching parts of the intent and leaves out its
        // extras, so the full original travels separately as EXTRA_INTENT.
        Intent realIntent = this.intent.cloneFilter();
        Context context = AppContext.getInstance().getContext();
        switch (this.type) {
            case 1:
                realIntent.setClass(context, PlacePendingReceiver.class);
                break;
            case 2:
                // If the intent does not resolve, the component of the clone is left as it was,
                // but the extras are still added and the carrier is returned.
                if (resolvesToActivity(this.intent)) {
                    realIntent.setClass(context, PlacePendingActivity.class);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // non-activity context.
                    realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                }
                break;
            case 4:
                if (resolvesToService(this.intent)) {
                    realIntent.setClass(context, PlacePendingService.class);
                    break;
                }
                break;
            default:
                return null;
        }
        // These four extras are the ones the one-argument constructor reads, so a carrier can be
        // turned back into an equal wrapper.
        realIntent.putExtra(EXTRA_INTENT, this.intent);
        realIntent.putExtra(EXTRA_FROM_INTENT_SENDER, this.fromIntentSender);
        realIntent.putExtra(EXTRA_USER_ID, this.userId);
        realIntent.putExtra(EXTRA_TYPE, this.type);
        return realIntent;
    }
}
