package au.com.calvelix.travel.application.presentation.home.notification

// Turns a selected item index into an event and publishes the matching action.
class EventLambda(val viewModel: NotificationViewModel) : (Int) -> Unit {
    override operator fun invoke(number: Int) {
        val event = NotificationEvent.ItemClicked(number)
        // Setting a LiveData value must run on the main thread, otherwise it throws.
        viewModel.events.value = NotificationState.Timed(event.index)
    }
}
