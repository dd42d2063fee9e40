package au.com.lansaria.auth.ui

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** The auth activity's navigation graph: welcome, sign-in, more-info and account error screens. */
@Composable
fun AuthNavHost(
    activity: Activity,
    context: Context,
    navController: NavHostController,
    authActivity: LansaRiaAuthActivity
) {
    NavHostContent(navController, authActivity, context, activity)()
}
