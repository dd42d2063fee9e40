/*
 * Leaf rule that tests the current value of a status key with a matcher, ignoring both the event
 * and the activeStatuses map.
 */
package rules

import events.Event
import status.StatusKey
import status.StatusMatcher

internal class StatusMatcherRule(val status: StatusKey, val matcher: StatusMatcher) :
    BaseRule(RuleType.LEAF, arrayListOf(), false) {

    final override fun matches(event: Event, activeStatuses: Map<String, String?>): Boolean {
        val value = status.value
        return matcher.matches(value)
    }

    final override fun matchesEvent(event: Event): Boolean {
        // Never reacts to events by name, so a parent's matchesEvent gets no match from this leaf.
        return false
    }

    override final fun isSameRule(rule: Rule): Boolean {
        return if (rule is StatusMatcherRule) {
            // The matcher is not part of this comparison.
            super.isSameRule(rule)
                    && status == rule.status

        } else {
            false
        }
    }
}
