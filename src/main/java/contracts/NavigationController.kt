package contracts

import app.analytics3.CompletionCallback

/**
 * The survey triggers the more/help screens fire (LorroviaSurvey sends one survey event per
 * method), plus the one-off survey SDK set-up.
 */
interface NavigationController {
    fun goBack()

    fun initializeSurveys(onCompleted: CompletionCallback)

    fun goHome()

    fun reload()

    fun clearStack()

    fun close()
}
