package au.com.calvelix.travel.application.domain.models;

/**
 * Security question model.
 */
public class SecurityQuestion {

    /**
     * Both values are stored as given, with no null or empty check. There are no setters, so
     * neither changes after construction.
     */
    private final String securityQuestionCode;
    private final String securityQuestionDescription;

    /**
     * Ctor
     *
     * @param securityQuestionCode        security question code.
     * @param securityQuestionDescription security question description.
     */
    public SecurityQuestion(String securityQuestionCode, String securityQuestionDescription) {
        this.securityQuestionCode = securityQuestionCode;
        this.securityQuestionDescription = securityQuestionDescription;
    }

    /**
     * @return the security question code.
     */
    public String getSecurityQuestionCode() {
        return securityQuestionCode;
    }

    /**
     * @return the security question description.
     */
    public String getSecurityQuestionDescription() {
        return securityQuestionDescription;
    }
}
