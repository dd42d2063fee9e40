package au.com.calvelix.travel.application.data.api.reponses;

import C9.b_2;

/**
 * Primitive boolean, so result reads as false whenever it is not set.
 */
public class ForgotPasswordNewPasswordResponse {
    @b_2("Result")
    private boolean result;
}
