package app.di7;

import au.com.calvelix.travel.application.presentation.bussearch.BusSearchState;
import di.AppComponent;

/**
 * Bus search subcomponent: the app component and the bus search state its screens share. App
 * keeps one for the life of the process.
 */
public final class AppGraph {
    public final AppComponent appComponent;
    public final BusSearchState state;

    public AppGraph(AppComponent appComponent, BusSearchState state) {
        this.appComponent = appComponent;
        this.state = state;
    }
}
