package au.com.calvelix.travel.application.presentation.home.notification

// What the inbox list reports to its view model: a tap on the item at [index].
sealed class NotificationEvent {
    data class ItemClicked(val index: Int) : NotificationEvent()
}
