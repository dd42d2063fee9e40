/*
 * Base for rules that form a tree through childRules and latch a satisfied flag. evaluate calls
 * the subclass's matches only while the flag is false, and reset clears the flag through the whole
 * tree.
 */
package rules

import events.Event
import java.io.Serializable
import java.util.UUID

internal abstract class BaseRule(
    override val ruleType: RuleType,
    final override val childRules: ArrayList<Rule>,
    override var satisfied: Boolean
) :
    Rule, Serializable {

    override fun toParams(): List<Pair<String, Any>> {
        return emptyList()
    }

    /**
     * Random for each instance, so the base isSameRule treats two rule objects as equal only when
     * they share this id.
     */
    final override val uuid = UUID.randomUUID().toString()
    override final fun equals(other: Any?): Boolean {
        if (other !is Rule) return false
        return this.isSameRule(other)
    }

    override final fun hashCode(): Int {
        // Includes the mutable satisfied flag, so a rule's hash changes when evaluate latches the
        // flag or reset clears it.
        return 31 * (31 * (31 * ruleType.hashCode() + childRules.hashCode()) + satisfied.hashCode()) + uuid.hashCode()
    }

    /**
     * True if any child reports a match; the leaves decide, so the check descends through the
     * tree.
     */
    override fun matchesEvent(event: Event): Boolean = childRules.any { it.matchesEvent(event) }

    // Once satisfied, a rule stays satisfied until reset
    override final fun evaluate(event: Event, activeStatuses: Map<String, String?>): Boolean {
        if (!satisfied) {
            satisfied = matches(event, activeStatuses)
        }
        return satisfied
    }

    override fun isSameRule(rule: Rule): Boolean {
        return (uuid == rule.uuid &&
                satisfied == rule.satisfied &&
                ruleType == rule.ruleType &&
                childRules == rule.childRules)
    }

    override final fun reset() {
        satisfied = false
        childRules.forEach { it.reset() }
    }

    abstract fun matches(event: Event, activeStatuses: Map<String, String?>): Boolean
}
