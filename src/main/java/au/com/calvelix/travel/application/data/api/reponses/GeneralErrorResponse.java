package au.com.calvelix.travel.application.data.api.reponses;

import C9.b_2;

/**
 * Both are strings and stay null when the payload omits them.
 */
public class GeneralErrorResponse {
    public String error;
    @b_2("error_description")
    public String errorDescription;
}
