/*
 * Builds a fresh ParameterMap on each call and fills its headers from the usable items; null input
 * gives null, and an empty list gives an empty map.
 */
package app.mapping;

import au.com.calvelix.travel.application.data.api.reponses.SymptomResponse;
import au.com.calvelix.travel.application.domain.models.ParameterMap;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;
import com.google.common.base.Function;

/**
 * Converts a list of symptoms to a map of level 3 name to id
 */
public final class SymptomMapper implements Function<List<SymptomResponse>, ParameterMap> {

    @Inject
    public SymptomMapper() {

    }

    @Nullable
    @Override
    public ParameterMap apply(@Nullable List<SymptomResponse> symptomResponses) {
        if (symptomResponses == null) {
            return null;
        }
        ParameterMap result = new ParameterMap();
        HashMap<String, String> headers = new HashMap<>();
        for (SymptomResponse item : symptomResponses) {
            // Items lacking a name or id are skipped; a null element itself throws
            // NullPointerException.
            if (item.getLevel3Name() != null && item.getId() != null) {
                // Duplicate names keep the last id seen: two items named "Delay" with ids "a" then
                // "b" leave "Delay" mapped to "b".
                headers.put(item.getLevel3Name(), item.getId());
            }
        }
        result.headers = headers;
        return result;
    }
}
