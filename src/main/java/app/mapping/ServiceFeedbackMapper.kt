/*
 * Converts a feedback-configuration response into one ModeRules per mode by joining two per-mode
 * maps built from the response. Global exclusions are flattened into prioritised Exclusion lists,
 * and level-two groupings become ExclusionGroup lists; both maps are keyed by the mode string.
 * Only modes that have groupings produce a ModeRules, and each takes its matching global list or
 * an empty one. The work is in the static mapFeedbackConfig so Java code can call it directly, and
 * apply lets the class act as a Guava Function.
 */
package app.mapping

import au.com.calvelix.travel.application.data.api.reponses.ServiceFeedbackMapperResponse
import au.com.calvelix.travel.application.domain.models.Exclusion
import au.com.calvelix.travel.application.domain.models.ExclusionGroup
import com.google.common.base.Function as Transformer2
import javax.inject.Inject

class ServiceFeedbackMapper @Inject constructor() : Transformer2<ServiceFeedbackMapperResponse?, ArrayList<ModeRules>> {

    companion object {
        @JvmStatic
        fun mapFeedbackConfig(response: ServiceFeedbackMapperResponse?): ArrayList<ModeRules> {
            // For each mode, the children marked "Level3" under each top-level entry become
            // priority-2 Exclusions labelled with the parent's value. These are followed by
            // top-level entries marked "Level2" that have no children, which become priority-1
            // unlabelled Exclusions. For example, a "Ticketing" entry with a Level3 child "Card"
            // gives Exclusion(2, "Card", "Ticketing"). If two entries share a mode, toMap keeps
            // the last one.
            val globalExclusions: Map<String, List<Exclusion>>? =
                    response?.globalExclusions?.map {
                        it.mode to (it.exclusionsList.flatMap { exclusionsList -> // Level 1 Exclusions.
                            exclusionsList.exclusionsList.filter { level3 -> // Level 3 Exclusions.
                                level3.level == "Level3" }
                                    .map { level3 -> // Use the level2/3Name to map to the correct topLevel exclusion name.
                                        when (level3.level) {
                                            "Level2" -> 1
                                            "Level3" -> 2
                                            else -> null
                                        }?.let { level ->
                                            Exclusion(
                                                    priority = level,
                                                    value = level3.value,
                                                    label = exclusionsList.value
                                            )
                                        }
                                    }
                        } + it.exclusionsList.filter { level2 -> // Level 2 Exclusions.
                            level2.level == "Level2" && level2.exclusionsList.isEmpty() }
                                .map { level2 ->
                                    when (level2.level) {
                                        "Level2" -> 1
                                        "Level3" -> 2
                                        else -> null
                                    }?.let { level ->
                                        Exclusion(
                                                priority = level,
                                                value = level2.value,
                                                label = null
                                        )
                                    }

                                }).filterNotNull()
                    }?.toMap()

            // Each grouping's title becomes the group value, and each of its strings becomes a
            // priority-1 unlabelled Exclusion. The enabled flag copies hasGlobalExclusions. A null
            // response or a null groupings list leaves this map null.
            val localExclusions: Map<String, List<ExclusionGroup>>? =
                    response?.levelTwoGroupings?.map {
                        it.mode to it.groupings.map { exclusionLevel2 ->
                            ExclusionGroup(
                                    value = exclusionLevel2.title,
                                    exclusions = exclusionLevel2.exclusions.map {
                                        Exclusion(
                                                priority = 1,
                                                value = it,
                                                label = null
                                        )
                                    },
                                    enabled = exclusionLevel2.hasGlobalExclusions
                            )
                        }
                    }?.toMap()

            val modeRuleList = ArrayList<ModeRules>()
            // The output follows this map's insertion order. A mode that has only global
            // exclusions and no groupings is dropped. A null map yields an empty list.
            localExclusions?.forEach {
                modeRuleList.add(ModeRules(it.key, (globalExclusions?.get(it.key) ?: arrayListOf()).toMutableList(), it.value.toMutableList()))
            }
            return modeRuleList
        }
    }

    override fun apply(response: ServiceFeedbackMapperResponse?): ArrayList<ModeRules> {
        return mapFeedbackConfig(response)
    }
}
