/*
 * Names a list of Exclusion entries under one value with an enabled flag; equality is by
 * reference.
 */
package au.com.calvelix.travel.application.domain.models

class ExclusionGroup(val value: String, val exclusions:List<Exclusion>, val enabled: Boolean)
