/*
 * Hilt-injected ViewModel that holds a string formatter and an event tracker as public properties
 * and adds no logic.
 */
package app.renreto

import androidx.lifecycle.ViewModel
import app.analytics.EventTracker
import app.strings.StringFormatter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AccountErrorViewModel @Inject constructor(
    val resourcesSurface: StringFormatter,
    val analyticsComponent: EventTracker
) : ViewModel()
