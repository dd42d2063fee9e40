/*
 * Holds a single composable lambda that draws a swipe-refresh indicator for a given refresh state
 * and end padding, with scaling on and both colours taken from resources.
 */
package app.di3

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator as TopAppBar
import au.com.calvelix.travel.R

@Suppress("unused")
internal object InboxComposableSingletons {

  /**
   * TopAppBar here is an import alias for SwipeRefreshIndicator, so this call draws the refresh
   * indicator.
   */
  @JvmField
  val composableLambda: @Composable (SwipeRefreshState, Dp) -> Unit = {
    state, paddingEnd ->
    TopAppBar(
      swipeRefreshState = state,
      paddingEnd = paddingEnd,
      scale = true,
      backgroundColor = colorResource(R.color.refresh_indicator_background),
      contentColor = colorResource(R.color.refresh_indicator_content),
    )
  }
}
