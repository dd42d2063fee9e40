/*
 * Reads targeting campaign JSON into a TargetingOptionsModel and converts interval settings to
 * seconds.
 */
package app.feedback2

import app.module.ModuleType
import app.motion.MotionInput
import app.parser.ModuleParser
import app.rule.motionRuleTree
import app.util.getStringOrNull
import com.lorrovia.sdk.ixrarex.Logger
import com.lorrovia.sdk.ixrarex.eventengine.TargetingOptionsModel
import org.json.JSONObject
import java.util.UUID
import kotlin.time.Duration.Companion.days

internal object TargetingParser {

    /**
     * Example: interval 2 with unit "weeks" gives 2 × 604800 = 1209600. A null object or missing
     * interval gives 0, and a missing or unknown unit counts as days.
     */
    fun parseIntervalSeconds(json: JSONObject?): Long {
        json ?: return 0
        val interval = if (json.has("interval")) json.getInt("interval") else 0
        val unitInSeconds = when (json.getStringOrNull("unit")) {
            "days" -> 1.days.inWholeSeconds
            "weeks" -> 7.days.inWholeSeconds
            "months" -> {
                // A month counts as 30 days
                30.days.inWholeSeconds
            }
            "years" -> 365.days.inWholeSeconds
            else -> 1.days.inWholeSeconds
        }
        // Int times Long is computed as Long.
        return interval * unitInSeconds
    }

    /**
     * Parses a targeting campaign json into a data model
     *
     * @param item JSON object representing a targeting campaign
     * @return TargetingOptionsModel
     */
    fun parseTargetingOptions(item: JSONObject): TargetingOptionsModel {
        // options.rule is required, and getJSONObject throws JSONException if either key is
        // missing.
        val json = item.getJSONObject("options").getJSONObject("rule")
        val motionRule = motionRuleTree(json)
        val lastModifiedAt = if (item.has("last_modified_at")) item.getString("last_modified_at") else null
        val id = item.getString("id")
        // A missing block and a parse failure both end as an empty module list, and only the
        // failure is logged with the campaign id.
        val eventModules = try {
            item.optJSONObject("default_events")?.optJSONArray("modules")?.let(ModuleParser::parseModules)
        } catch (exception: Exception) {
            Logger.logError("Parsing default event in campaign with id $id failed.")
            null
        } ?: emptyList()

        return TargetingOptionsModel(
            motionRuleTree = motionRule,
            targetingCampaignId = id,
            lastModifiedAt = lastModifiedAt,
            motionInput = MotionInput(
                sessionId = UUID.randomUUID().toString(),
                eventModules = eventModules.filterNot { it.type == ModuleType.NONE },
            ),
        )
    }
}
