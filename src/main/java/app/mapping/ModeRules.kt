package app.mapping

import au.com.calvelix.travel.application.domain.models.Exclusion
import au.com.calvelix.travel.application.domain.models.ExclusionGroup

/**
 * Description:              Mode Rules represents a grouping of Exclusions for a given Mode
 *
 * @property mode            OpalMode (Rail, Bus etc)
 * @property exclusions      List of exclusions that don't fit into a grouping, only 2 levels
 * @property groupings       Grouping of exclusions that all contribute to the some topic i.e. Ticketing
 *
 */
class ModeRules(val mode: String, val exclusions: MutableList<Exclusion>, val groupings: MutableList<ExclusionGroup>)
