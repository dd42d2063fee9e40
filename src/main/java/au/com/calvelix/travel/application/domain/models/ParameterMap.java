package au.com.calvelix.travel.application.domain.models;

import java.util.Map;

/**
 * Holds custom parameters as a map of string keys to string values.
 */
public final class ParameterMap {
    /**
     * headers stays null until set and is assigned directly, without copying.
     */
    public Map<String, String> headers;
}
