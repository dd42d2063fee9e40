package styleable

import au.com.calvelix.travel.R

/**
 * The attribute sets the app's custom views read from their layout XML, under the names the views
 * use for them. Each is the declare-styleable of the same name, so an attribute's index in a set
 * is its index in the TypedArray.
 */
object StyleableAttributes {
    @JvmField val animateLabelIconView: IntArray = R.styleable.AnimateLabelIconView
    @JvmField val bulletTextView: IntArray = R.styleable.BulletTextView
    @JvmField val drawableStartDynamicStyleButton: IntArray = R.styleable.DrawableStartDynamicStyleButton
    @JvmField val dynamicStyleButton: IntArray = R.styleable.DynamicStyleButton
    @JvmField val ExternalLinkListItem: IntArray = R.styleable.ExternalLinkListItem
    @JvmField val LABELLED_SPINNER: IntArray = R.styleable.LabelledSpinner
    @JvmField val MenuListElement: IntArray = R.styleable.MenuListElement
    @JvmField val RoundedRectangularFloatingActionButton: IntArray = R.styleable.RoundedRectangularFloatingActionButton
    @JvmField val StepView: IntArray = R.styleable.StepView
    @JvmField val TripPlannerOptionsModeElementView: IntArray = R.styleable.TripPlannerOptionsModeElementView
    @JvmField val opalEntitlementCardView: IntArray = R.styleable.OpalEntitlementCardView
    @JvmField val opalNoCardView: IntArray = R.styleable.OpalNoCardView
}
