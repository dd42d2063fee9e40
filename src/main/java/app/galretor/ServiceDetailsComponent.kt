/*
 * Lists the injection entry points of the service details screen: the activity and four views
 * inside it. These are the refresh view, the booking banner, the summary and the summary alert.
 * Each method takes an already created instance and returns nothing, so its work is done on the
 * object passed in.
 */
package app.galretor

import au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh.GalreTorResultsRefreshView
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.ServiceDetailsActivity
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.booking.BookingBannerView
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary.ServiceDetailsSummaryAlertView
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary.ServiceDetailsSummaryView

/**
 * Injects the service details screen and the views inside it, all from one component built for
 * the departure shown.
 */
interface ServiceDetailsComponent {
    fun injectActivity(serviceDetailsActivity: ServiceDetailsActivity)

    fun injectRefreshView(galreTorRefreshView: GalreTorResultsRefreshView)

    fun injectBookingBanner(bookingBannerView: BookingBannerView)


    fun injectSummaryView(serviceDetailsSummaryView: ServiceDetailsSummaryView)

    fun injectSummaryAlertView(serviceDetailsSummaryAlertView: ServiceDetailsSummaryAlertView)
}
