/*
 * Labels an entry in a level-numbered taxonomy whose name can change after construction.
 */
package au.com.calvelix.travel.application.domain.models

class TaxonomyEntry @JvmOverloads constructor(val level: Int, var name: String = "", val taxonomyId: String = "") {
    override fun toString(): String {
        val level = if (level == 0 && name.isEmpty()) {
            "Root"
        } else {
            name
        }

        val prefix = if (this.level == 0) {
            ""
        } else {
            "(LEVEL_${this.level + 1})"
        }

        // Level 0 with an empty name gives " Root" with a leading space, because the prefix is
        // empty; level 2 named Bus gives "(LEVEL_3) Bus".
        return "$prefix $level"
    }
}
