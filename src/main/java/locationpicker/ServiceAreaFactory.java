/*
 * Creates a ServiceAreaViewModel for a given service-area DTO, pulling the other four dependencies
 * from providers held in a TelemetryComponents. Each create call asks the providers afresh, in
 * slot order: repository, geocoder, marketing use case, event tracker.
 */
package locationpicker;

import android.location.Geocoder;

import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO;

import javax.inject.Provider;

import ondemand.OnDemandRepository;
import app.analytics.EventTracker;
import app.account.di.MarketingUseCase;

public final class ServiceAreaFactory implements ServiceAreaViewModel.Factory {
    public final TelemetryComponents components;

    public ServiceAreaFactory(TelemetryComponents components) {
        this.components = components;
    }

    @Override
    public final ServiceAreaViewModel create(OnDemandServiceAreaDTO mapStore) {
        TelemetryComponents components = this.components;
        // Expects components built with the four-provider constructor; the slots are Objects, so a
        // mismatched one throws ClassCastException here.
        OnDemandRepository repository = (OnDemandRepository) ((Provider) components.first).get();
        Geocoder geocoder = (Geocoder) ((Provider) components.second).get();
        MarketingUseCase marketingUseCase = (MarketingUseCase) ((Provider) components.third).get();
        EventTracker tracker = (EventTracker) ((Provider) components.fourth).get();
        return new ServiceAreaViewModel(mapStore, repository, geocoder, marketingUseCase, tracker);
    }
}
