package stopsearchinjection;

import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchActivity;

/**
 * Injection entry points of the stop search screen: the activity itself, and one factory for each
 * part of the screen built later (toolbar, results, landing), all sharing this component.
 */
public interface StopSearchSubcomponent {
    RouteFactory createRouteFactory();

    StopFactory createStopFactory();

    SearchFactory createSearchFactory();

    void inject(StopSearchActivity activity);
}
