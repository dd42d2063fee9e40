package au.com.calvelix.travel.application.domain.models

/**
 * Looks up the options of a taxonomy tree. The root's children are the first level (e.g. the
 * topics, a mode's groupings of its feedback), their children the second level (e.g. the
 * categories or the bus numbers), and so on. A level's entry is matched by its name, ignoring
 * case, or by its taxonomy id.
 */
class OptionGroupFilter(private val root: TreeNode<TaxonomyEntry>?) {

    /**
     * The options directly under the root, or an empty list without a tree.
     */
    fun filter(): List<TreeNode<TaxonomyEntry>> = root?.children.orEmpty()

    /**
     * The options under the first-level entry [levelOne]; empty when no entry matches.
     */
    fun filter(levelOne: String?): List<TreeNode<TaxonomyEntry>> = find(root, levelOne)?.children.orEmpty()

    /**
     * The entries under the second-level entry [levelTwo] of the first-level entry [levelOne].
     */
    fun filter(levelOne: String?, levelTwo: String?): List<TaxonomyEntry> = filterOptions(levelOne, levelTwo)

    /**
     * The entries under the second-level entry [levelTwo] of the first-level entry [levelOne];
     * empty when either level has no match.
     */
    fun filterOptions(levelOne: String?, levelTwo: String?): List<TaxonomyEntry> =
        find(find(root, levelOne), levelTwo)?.children.orEmpty().map { it.value }

    private fun find(node: TreeNode<TaxonomyEntry>?, key: String?): TreeNode<TaxonomyEntry>? {
        if (node == null || key == null) {
            return null
        }
        return node.children.firstOrNull {
            it.value.name.equals(key, ignoreCase = true) || (it.value.taxonomyId.isNotEmpty() && it.value.taxonomyId == key)
        }
    }
}
