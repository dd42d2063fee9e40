/*
 * Converts an application-config URL response into the domain ApplicationConfigUrls model, for
 * callers that use it as a Guava Function.
 */
package app.mapping;

import androidx.compose.runtime.internal.StabilityInferred;

import au.com.calvelix.travel.application.data.api.reponses.ApplicationConfigUrlsResponse;
import au.com.calvelix.travel.application.domain.models.ApplicationConfigUrls;

import javax.inject.Inject;
import com.google.common.base.Function;

@StabilityInferred(parameters = 1)
public final class ApplicationConfigMapper implements Function<ApplicationConfigUrlsResponse, ApplicationConfigUrls> {

    @Inject
    public ApplicationConfigMapper() {
        // Constructor is required for Dagger
    }

    @Override
    public final ApplicationConfigUrls apply(final ApplicationConfigUrlsResponse mapping) {
        // A null response maps to null rather than throwing, so callers must handle a missing
        // config.
        if (mapping == null) {
            return null;
        } else {
            // Only getOpalServiceGetCardUrl() is read; no other response value reaches the model.
            return new ApplicationConfigUrls(
                    mapping.getOpalServiceGetCardUrl()
            );
        }
    }
}
