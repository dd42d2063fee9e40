package app.renreto

import dagger.internal.Preconditions
import dagger.internal.Factory
import app.analytics.EventTracker
import app.di7.StabilityMarker
import app.providers.EventTrackerProvider
import app.providers.StringFormatterProvider
import app.strings.StringFormatter
import au.com.calvelix.travel.application.data.managers.FeedbackRepositoryImpl
import javax.inject.Provider

// The id chosen by the constructor selects which binding get() builds.
class SwitchingProvider : Factory<Any> {
  val id: Int
  val provider: Provider<*>
  val delegate: Any

  /**
   * Builds an AccountErrorViewModel. Delegate must itself be a Provider, or get() fails its cast.
   */
  constructor(provider: StringFormatterProvider, delegate: EventTrackerProvider) {
    this.id = 0
    this.provider = provider
    this.delegate = delegate
  }

  constructor(delegate: StabilityMarker, provider: Provider<*>) {
    this.id = 1
    this.delegate = delegate
    this.provider = provider
  }

  /**
   * Id 0 creates a new view model on every call. Any other id returns the feedback repository.
   */
  override fun get(): Any {
    when (id) {
      0 -> {
        val resourcesSurface = provider.get() as StringFormatter
        val analyticsComponent = (delegate as Provider<*>).get() as EventTracker
        return AccountErrorViewModel(resourcesSurface, analyticsComponent)
      }
      else -> {
        // The provider must yield FeedbackRepositoryImpl, or a ClassCastException is thrown. The
        // instance passed to Preconditions.checkNotNullFromProvides is the one returned.
        val feedbackManager = provider.get() as FeedbackRepositoryImpl
        Preconditions.checkNotNullFromProvides(feedbackManager)
        return feedbackManager
      }
    }
  }
}
