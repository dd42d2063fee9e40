package app.helpfeedback

/** A view model's consume-user-event method, handed to compose content to mark an event handled. */
typealias ConsumeUserEventReference = () -> Unit
