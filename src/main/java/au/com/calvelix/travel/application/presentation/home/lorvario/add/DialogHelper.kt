package au.com.calvelix.travel.application.presentation.home.lorvario.add

/**
 * The secret-question screen, whose dialogs the reset-password navigator shows.
 */
class DialogHelper(@JvmField val activity: SecretQuestionActivity)
