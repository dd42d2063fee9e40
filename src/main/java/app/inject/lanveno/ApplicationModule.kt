/*
 * Carries the Application into the lanveno graph for the providers that LanveNoComponent builds
 * from it.
 */
package app.inject.lanveno

import android.app.Application

class ApplicationModule(val application: Application)
