/*
 * Gson model for an error body, with the error key read directly and error_description mapped to
 * errorDescription.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

public class GeneralErrorResponse {
    public String error;
    @SerializedName("error_description")
    public String errorDescription;
}
