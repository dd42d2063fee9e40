/*
 * Wraps a MainActivity reference, exposed as a plain JVM field.
 */
package au.com.calvelix.travel.application.presentation

class MainActivityHolder(@JvmField val activity: MainActivity)
