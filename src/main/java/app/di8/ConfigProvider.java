package app.di8;

import app.core.view.NotificationsPermissionHelper;
import inject.Factory;
import inject.Preconditions;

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
