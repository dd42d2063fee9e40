package au.com.calvelix.travel.application.presentation.more.helpfeedback

/**
 * Shows or hides the report card item.
 *
 * @param viewSurface The view.
 */
class ReportCardVisibilityConsumer constructor(val viewSurface: MoreHelpFeedbackPresenter.ViewSurface) : io.reactivex.rxjava3.functions.Consumer<Any> {

  override fun accept(it: Any) {
    // The cast assumes every emission is a Boolean; any other type throws ClassCastException.
    val isLoggedIn = it as Boolean
    if (isLoggedIn) {
      viewSurface.showReportCardItem()
    } else {
      viewSurface.hideReportCardItem()
    }
  }
}
