/*
 * Stores the given App behind a dbflow config interface and adds no methods.
 */
package app.di7;

import au.com.calvelix.travel.application.App;

public final class AppDatabaseConfigProvider implements com.raizlabs.android.dbflow.config.a_2.b_2 {

    public final App app;

    public AppDatabaseConfigProvider(App app) {
        this.app = app;
    }

}
