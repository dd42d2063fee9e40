package auth.signin

/** One-off effects of the welcome screen, set in [WelcomeUiState.uiEvents] and acted on by SignInEffectHandler. */
sealed class OpalServiceConfig {
    object RenreToRedirect : OpalServiceConfig()
    object SignUpRedirect : OpalServiceConfig()
    object TermsAndConditions : OpalServiceConfig()
    object PrivacyPolicy : OpalServiceConfig()
    object Dismiss : OpalServiceConfig()
    object ErrorState : OpalServiceConfig()
    object ForgotPassword : OpalServiceConfig()
}
