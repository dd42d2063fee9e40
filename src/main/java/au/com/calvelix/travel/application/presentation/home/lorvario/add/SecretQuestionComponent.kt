package au.com.calvelix.travel.application.presentation.home.lorvario.add

import app.billing.OpalAccountService
import app.di8.ActivityComponents
import di.AppComponent
import javax.inject.Provider

/**
 * Dependencies of the secret-question screen: the navigator is the screen itself (reached through
 * the dialog helper), the account service comes from the app component.
 */
class SecretQuestionComponent(
    @JvmField val activityComponents: ActivityComponents,
    dialogHelper: DialogHelper,
    appComponent: AppComponent
) {
    @JvmField
    val navigatorProvider: Provider<ResetPasswordFragment.ResetPasswordNavigator> = Provider { dialogHelper.activity }

    @JvmField
    val opalAccountService: OpalAccountService = appComponent.opalAccountService()
}
