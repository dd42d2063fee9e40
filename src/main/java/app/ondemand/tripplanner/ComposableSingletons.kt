/*
 * Holds the trip planner's composable lambdas as single shared instances. navHostContent hosts a
 * NavHost with one route, which is also its start route and shows eligibilityRouteContent; that
 * content ignores its back-stack entry and draws the themed coming-soon text.
 */
package app.ondemand.tripplanner

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.ui.theme.AppTheme

object ComposableSingletons{
  /**
   * The lambdas read sibling properties only when invoked, after the object has finished
   * initializing, so declaration order does not matter here.
   */
  val navHostContent: @Composable () -> Unit = {
      val navController = rememberNavController()
      NavHost(navController,
          startDestination = "check-on-demand-eligibility",
          builder = {
              composable("check-on-demand-eligibility",content = ComposableSingletons.eligibilityRouteContent)
    })
  }



  /**
   * A full-screen box centering a heading that the newline splits across two lines.
   */
  val comingSoonContent: @Composable () -> Unit = {
      Box(
          modifier = Modifier.fillMaxSize(),
          contentAlignment = Alignment.Center,
          content = {
              Text(
                  text = "ON DEMAND \n COMING SOON!!!",
                  style = MaterialTheme.typography.h2,
                  textAlign = TextAlign.Center,
              )
          }
      )
  }

  val eligibilityRouteContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
      AppTheme(ComposableSingletons.comingSoonContent)
  }
}
