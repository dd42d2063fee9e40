/*
 * Wraps a ViewSurface so the activity can pass itself to its injector.
 */
package au.com.calvelix.travel.application.presentation.profilebilling

class ViewSurfaceHolder(val viewSurface: ProfileBillingPresenter.ViewSurface)
