package app.di7

import android.content.Context
import app.services.ServicesViewModel
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import ui.CarouselTemplate1

class SwitchingFactory(
  private val `owner`: Any,
  private val `provider`: Provider<*>,
  private val switchIndex: Int
) : Factory<Any> {
  // Index 0 builds the carousel template, any other index hands out the services view model
  override fun get(): Any {
      return when (switchIndex) {
        // Only index 0 treats the result as a Context. Every other index, negative included,
        // expects a ServicesViewModel.
        0 -> CarouselTemplate1(`provider`.get() as Context)
        else -> Preconditions.checkNotNullFromProvides(`provider`.get() as ServicesViewModel)
      }
    }
}
