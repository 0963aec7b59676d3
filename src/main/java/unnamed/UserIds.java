/*
 * Maps the Binder caller's uid to its Android user id.
 */
package unnamed;

import android.os.Binder;
import android.os.UserHandle;

public class UserIds {
    public static int getCallingUserId() {
        return UserHandle.getUserId(Binder.getCallingUid());
    }
}
