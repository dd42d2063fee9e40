/*
 * Maps each Australian state and territory abbreviation constant to its full name, and looks up a
 * full name to get its constant back.
 */
package au.com.calvelix.travel.application.domain.models;

import androidx.annotation.Nullable;

public enum AustraliaState {

    NSW("New South Wales"),
    VIC("Victoria"),
    QLD("Queensland"),
    ACT("Australian Capital Territory"),
    TAS("Tasmania"),
    SA("South Australia"),
    NT("Northern Territory"),
    WA("Western Australia");

    private final String stateName;

    AustraliaState(String value) {
        this.stateName = value;
    }

    /**
     * Matches only against full names, ignoring case, so "victoria" gives VIC but "VIC" gives
     * null. Null input, or a name with no match, returns null.
     */
    public static AustraliaState fromStateName(@Nullable String stateName) {

        if(stateName == null) {
            return null;
        }

        final AustraliaState[] states = values();

        for(AustraliaState state : states) {
            if(stateName.equalsIgnoreCase(state.stateName)) {
                return state;
            }
        }

        return null;
    }

    public String getStateName() {
        return stateName;
    }
}
