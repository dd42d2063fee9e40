package app.di7;

import app.cpc.registration.CpcRegistrationState;
import di.AppComponent;

/**
 * Trip search subcomponent: the app component and the registration flow state its screens share.
 * App keeps one for the life of the process.
 */
public final class Taxonomy {
    public final AppComponent appComponent;
    public final CpcRegistrationState state;

    public Taxonomy(AppComponent appComponent, CpcRegistrationState state) {
        this.appComponent = appComponent;
        this.state = state;
    }
}
