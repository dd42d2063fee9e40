/*
 * On any click, clears the search query through the toolbar presenter's view; the clicked view is
 * ignored.
 */
package app.stopsearch.ui2

import android.view.View
import au.com.calvelix.travel.application.presentation.stopsearch.toolbar.StopSearchToolbarView

class ToolbarClickListener(
  private val toolbar: StopSearchToolbarView,
) : View.OnClickListener {

  override fun onClick(view: View?) {
    toolbar.presenter.view.clearQuery()
  }
}
