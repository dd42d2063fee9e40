/*
 * Leaf rule satisfied by an event whose name equals the one read from the JSON "name" field. The
 * constructor throws JSONException when that field is absent.
 */
package rules

import events.Event
import org.json.JSONException
import org.json.JSONObject

internal class EventRule @Throws(JSONException::class) constructor(json: JSONObject) :
    BaseRule(RuleType.LEAF, arrayListOf(), false) {

    val event: Event

    init {
        val eventName = json.getString("name")
        this.event = Event(eventName)
    }

    override fun toParams(): List<Pair<String, Any>> {
        return listOf("name" to event.name)
    }

    /**
     * Ignores activeStatuses; only the event name is compared.
     */
    final override fun matches(event: Event, activeStatuses: Map<String, String?>): Boolean {
        return this.event.name == event.name
    }

    final override fun matchesEvent(event: Event): Boolean {
        return this.event.name == event.name
    }

    override fun isSameRule(rule: Rule): Boolean {
        return if (rule is EventRule) {
            // Adds event equality to the base check of id, flag, type and children.
            super.isSameRule(rule)
                    && this.event == rule.event

        } else {
            false
        }
    }
}
