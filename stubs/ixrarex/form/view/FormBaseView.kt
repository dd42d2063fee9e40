// Stand-in for the survey SDK's base form view (com.lorrovia.sdk.ixrarex, form view package): the
// SDK is not served here. A vertical layout that keeps the presenter its buttons report to.
package ixrarex.form.view

import android.content.Context
import android.widget.LinearLayout
import form.FormPresenter

abstract class FormBaseView<P>(context: Context, val formPresenter: FormPresenter) : LinearLayout(context) {
    init {
        orientation = VERTICAL
    }
}
