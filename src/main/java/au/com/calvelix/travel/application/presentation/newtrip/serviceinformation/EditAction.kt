/*
 * Holds one reference to a service-information presenter view and adds no behaviour.
 */
package au.com.calvelix.travel.application.presentation.newtrip.serviceinformation

class EditAction(val viewSurface: ServiceInformationPresenter.PresenterView)
