package app.helpfeedback

/**
 * Builds the accounts section of the More screen from its owning component's modules.
 */
class HelpFeedbackPresenter(@JvmField val owner: MoreComponent)
