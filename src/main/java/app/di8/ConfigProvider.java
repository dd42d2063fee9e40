/*
 * Dagger factory that returns the dialog component already stored on the activity module, throwing
 * through checkNotNullFromProvides when that field is null.
 */
package app.di8;

import app.core.view.NotificationsPermissionHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigProvider implements Factory {
    public final ActivityComponents module;

    public ConfigProvider(ActivityComponents module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        NotificationsPermissionHelper dialogComponentActivity = this.module.dialogComponent;
        Preconditions.checkNotNullFromProvides(dialogComponentActivity);
        return dialogComponentActivity;
    }
}
