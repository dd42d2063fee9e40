package rules

import events.Event

/**
 * A targeting rule: a tree of conditions on app events and active statuses. Once a rule is
 * satisfied it stays so until [reset].
 */
interface Rule {
    val ruleType: RuleType
    val childRules: ArrayList<Rule>
    var satisfied: Boolean
    val uuid: String

    /** The rule's own parameters, as name/value pairs. */
    fun toParams(): List<Pair<String, Any>>

    /** Whether [event] is one this rule (or a child) waits for. */
    fun matchesEvent(event: Event): Boolean

    /** Whether the rule holds after [event], given the statuses active now. */
    fun evaluate(event: Event, activeStatuses: Map<String, String?>): Boolean

    fun isSameRule(rule: Rule): Boolean

    /** Clears the satisfied state of this rule and its children. */
    fun reset()
}
