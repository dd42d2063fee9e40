/*
 * Holds the BaseActivity so that section presenters get it as a single constructor argument.
 */
package app.helpfeedback

import toolbar.BaseActivity
import javax.inject.Inject

class BoundsHolder @Inject constructor(
    val activity: BaseActivity
)
