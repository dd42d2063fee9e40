/*
 * Holds a single NotificationActivity reference, exposed through a read-only property.
 */
package au.com.calvelix.travel.application.presentation.home.notification

class ActivityHolder(val activity: NotificationActivity)
