package app.occupancy

/** The plural form a count takes in the app's texts. */
enum class PluralCategory {
    ZERO,
    SINGULAR,
    PLURAL
}

object PluralRules {
    /** 0 is ZERO, 1 is SINGULAR and every other count (negative ones too) is PLURAL. */
    fun getCategory(count: Long): PluralCategory = when (count) {
        0L -> PluralCategory.ZERO
        1L -> PluralCategory.SINGULAR
        else -> PluralCategory.PLURAL
    }

    fun categoryFor(count: Long): PluralCategory = getCategory(count)
}
