package au.com.calvelix.travel.application.data.api.reponses;

import C9.b_2;

/**
 * Boxed Boolean, so result can be null and unboxing it directly can throw.
 */
public class ChangePasswordResponse {
    @b_2("Result")
    public Boolean result;
}
