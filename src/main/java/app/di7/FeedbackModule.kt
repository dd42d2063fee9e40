package app.di7

/**
 * Module of the app graph for the feedback screens; it holds no state.
 */
class FeedbackModule
