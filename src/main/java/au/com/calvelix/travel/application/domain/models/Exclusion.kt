/*
 * Holds a priority, a value and an optional label; as a plain class, two instances are equal only
 * when they are the same object.
 */
package au.com.calvelix.travel.application.domain.models

class Exclusion(val priority: Int, val value: String, val label: String?)
