package stopsearchinjection;

import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchComponent;

/**
 * Hands one part of the stop search screen the component it is built from.
 */
public final class StopFactory {
    public final StopSearchComponent component;

    public StopFactory(StopSearchComponent component) {
        this.component = component;
    }
}
