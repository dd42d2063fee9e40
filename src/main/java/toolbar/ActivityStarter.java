package toolbar;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens the way toolbar screens start each other, see
 * {@link BaseToolbarActivity#startForResultSameLayer(Activity, Intent)}.
 */
public final class ActivityStarter {
    private ActivityStarter() {
    }

    public static void start(Activity activity, Intent intent) {
        BaseToolbarActivity.startForResultSameLayer(activity, intent);
    }
}
