package au.com.calvelix.travel.application.data.api.reponses;

import C9.b_2;

/**
 * Both values are strings, the question code included, and either may be null.
 */
public class ForgotPasswordSecretQuestionResponse {
    @b_2("ForgottenPasswordToken")
    public String forgottenPasswordToken;
    @b_2("SecretQuestionCode")
    public String secretQuestionCode;
}
