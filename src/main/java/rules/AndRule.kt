/*
 * Combines child rules with AND: each child must evaluate true or already be satisfied, and an
 * empty child list matches. The loop stops at the first failing child, so later children are not
 * evaluated and their flags stay unchanged.
 */
package rules

import events.Event

internal class AndRule(ruleType: RuleType, childRules: ArrayList<Rule>, satisfied: Boolean) :
    BaseRule(ruleType, childRules, satisfied) {

    final override fun matches(event: Event, activeStatuses: Map<String, String?>): Boolean {
        childRules.forEach {
            if (it.evaluate(event, activeStatuses).not() && it.satisfied.not()) {
                return false
            }
        }
        return true
    }

    override final fun isSameRule(rule: Rule): Boolean {
        return if (rule is AndRule) {
            super.isSameRule(rule)
        } else {
            false
        }
    }

}
