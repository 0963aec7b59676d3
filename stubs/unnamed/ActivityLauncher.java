// Stand-in for the container's launcher, which starts an app's activity in a stub process of the
// container's runtime. Here it starts the intent with the host's context.
package unnamed;

import android.content.Intent;

public class ActivityLauncher {
    private static final ActivityLauncher instance = new ActivityLauncher();

    public static ActivityLauncher getInstance() {
        return instance;
    }

    public void launch(Intent intent, int userId) {
        AppContext.getInstance().getContext().startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
