/*
 * Checks ServiceFeedbackMapper.mapFeedbackConfig, which turns a response of global exclusions and
 * level two groupings into one rule set per mode. Rules are made only for modes that have a
 * grouping. A level two exclusion with children is replaced by those children, each at priority 2
 * and labelled with the parent's value. A childless level two entry stays at priority 1 with no
 * label. A null response maps to an empty list.
 */
package app.mapping

import au.com.calvelix.travel.application.data.api.reponses.GlobalExclusion
import au.com.calvelix.travel.application.data.api.reponses.LevelTwoGrouping
import au.com.calvelix.travel.application.data.api.reponses.ServiceFeedbackMapperResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ServiceFeedbackMapperTest {

    /**
     * Every grouping is one enabled Ticketing group with two entries, so both tests share its
     * shape.
     */
    private fun grouping(mode: String) =
        LevelTwoGrouping(mode, listOf(LevelTwoGrouping.Grouping("Ticketing", listOf("Fare", "Card"), true)))

    @Test
    fun globalExclusionsKeepLevelThreeChildrenUnderTheirParentAndChildlessLevelTwoEntries() {
        val response = ServiceFeedbackMapperResponse(
            globalExclusions = mutableListOf(
                GlobalExclusion(
                    "Bus",
                    listOf(
                        GlobalExclusion.Exclusion(
                            "Level2", "Driver",
                            listOf(GlobalExclusion.Exclusion("Level3", "Rude", null))
                        ),
                        GlobalExclusion.Exclusion("Level2", "Cleanliness", emptyList())
                    )
                )
            ),
            levelTwoGroupings = mutableListOf(grouping("Bus"))
        )

        val rules = ServiceFeedbackMapper.mapFeedbackConfig(response).single()

        assertEquals("Bus", rules.mode)
        // Driver has the child Rude, so Rude at 2 takes Driver's place; Cleanliness has an empty
        // child list and stays at 1.
        assertEquals(listOf("Rude" to 2, "Cleanliness" to 1), rules.exclusions.map { it.value to it.priority })
        assertEquals(listOf("Driver", null), rules.exclusions.map { it.label })
        val group = rules.groupings.single()
        assertEquals("Ticketing", group.value)
        assertTrue(group.enabled)
        // Grouping entries are plain strings in the response and come out at priority 1.
        assertEquals(listOf("Fare" to 1, "Card" to 1), group.exclusions.map { it.value to it.priority })
    }

    @Test
    fun onlyModesWithGroupingsGiveRules() {
        val response = ServiceFeedbackMapperResponse(
            globalExclusions = mutableListOf(GlobalExclusion("Train", null)),
            levelTwoGroupings = mutableListOf(grouping("Ferry"))
        )

        val rules = ServiceFeedbackMapper.mapFeedbackConfig(response)

        // Ferry has a grouping but no global exclusions, so its rule exists with an empty
        // exclusion list.
        assertEquals(listOf("Ferry"), rules.map { it.mode })
        assertTrue(rules.single().exclusions.isEmpty())
        assertTrue(ServiceFeedbackMapper.mapFeedbackConfig(null).isEmpty())
    }
}
