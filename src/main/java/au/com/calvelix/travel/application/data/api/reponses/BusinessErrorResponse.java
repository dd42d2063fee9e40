/*
 * Gson model for an error body. With no annotations, the JSON keys must match the field names
 * ErrorType and Message exactly.
 */
package au.com.calvelix.travel.application.data.api.reponses;

public class BusinessErrorResponse {
    public String ErrorType;
    public String Message;
}
