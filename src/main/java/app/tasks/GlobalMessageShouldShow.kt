/*
 * Holds an optional global message and a flag for whether to display it.
 */
package app.tasks

import au.com.calvelix.travel.application.domain.models.GlobalMessage

data class GlobalMessageShouldShow(val globalMessage: GlobalMessage?, val shouldShow: Boolean) {

}
