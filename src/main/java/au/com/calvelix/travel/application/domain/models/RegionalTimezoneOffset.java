/*
 * Holds the display titles and integer time differences for a central and an eastern standard time
 * zone. The values are set once in the constructor and only read through getters, so each instance
 * stays unchanged after it is built.
 */
package au.com.calvelix.travel.application.domain.models;

import androidx.annotation.NonNull;

public class RegionalTimezoneOffset {

    @NonNull
    private final String infoCentralStandardTimeTitle;
    @NonNull
    private final String infoEasternStandardTimeTitle;
    /**
     * The unit of both differences is not fixed by this class; every reader must use the same unit
     * that the code building the instance supplies.
     */
    private final int infoCentralStandardTimeDifference;
    private final int infoEasternStandardTimeDifference;

    public RegionalTimezoneOffset(String infoCentralStandardTimeTitle,
                                  String infoEasternStandardTimeTitle,
                                  int infoCentralStandardTimeDifference,
                                  int infoEasternStandardTimeDifference) {
        this.infoCentralStandardTimeTitle = infoCentralStandardTimeTitle;
        this.infoEasternStandardTimeTitle = infoEasternStandardTimeTitle;
        this.infoCentralStandardTimeDifference = infoCentralStandardTimeDifference;
        this.infoEasternStandardTimeDifference = infoEasternStandardTimeDifference;
    }

    public int getInfoCentralStandardTimeDifference() {
        return infoCentralStandardTimeDifference;
    }

    @NonNull
    public String getInfoCentralStandardTimeTitle() {
        return infoCentralStandardTimeTitle;
    }

    public int getInfoEasternStandardTimeDifference() {
        return infoEasternStandardTimeDifference;
    }

    @NonNull
    public String getInfoEasternStandardTimeTitle() {
        return infoEasternStandardTimeTitle;
    }
}
