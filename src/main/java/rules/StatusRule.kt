/*
 * Leaf rule satisfied when activeStatuses maps the entry's key to its value; an absent key reads
 * as null.
 */
package rules

import events.Event
import status.StatusEntry

internal class StatusRule(val status: StatusEntry) : BaseRule(RuleType.LEAF, arrayListOf(), false) {

    override fun matches(event: Event, activeStatuses: Map<String, String?>): Boolean {
        return activeStatuses[status.key] == status.value
    }

    final override fun matchesEvent(event: Event): Boolean {
        return false
    }

    override final fun isSameRule(rule: Rule): Boolean {
        // Compares only key and value, ignoring id and satisfied, so separate instances with equal
        // entries count as equal.
        return if (rule is StatusRule) {
            (status.key == rule.status.key && status.value == rule.status.value)
        } else {
            false
        }
    }
}
