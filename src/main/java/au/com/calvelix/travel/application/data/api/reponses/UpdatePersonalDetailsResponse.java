/*
 * Without SerializedName, Gson maps the JSON key "Result" straight to this field name.
 */
package au.com.calvelix.travel.application.data.api.reponses;

public class UpdatePersonalDetailsResponse {

    public Boolean Result;
}
