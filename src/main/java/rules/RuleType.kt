package rules

/** The kind of node a rule is in its tree. */
enum class RuleType {
    /** A condition of its own, without child rules. */
    LEAF,
}
