package stopsearchinjection;

import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchComponent;

/**
 * Hands one part of the stop search screen the component it is built from.
 */
public final class SearchFactory {
    public final StopSearchComponent component;

    public SearchFactory(StopSearchComponent component) {
        this.component = component;
    }
}
