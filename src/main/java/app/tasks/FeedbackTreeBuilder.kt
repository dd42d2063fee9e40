/*
 * Builds a feedback taxonomy tree for one mode from repository rows, then prunes it with
 * exclusions. buildModeTree groups rows into a root, level-two entries and level-three entries.
 * call turns the global exclusions into level-two names and level-three (child, parent) pairs, and
 * applies them through applyExclusions. When level-two groupings are given, each grouping gets its
 * own pruned copy of either the filtered or the unfiltered tree, renamed to the grouping's value
 * and placed under a fresh root. Otherwise the filtered tree is returned.
 */
package app.tasks

import app.remoteconfig3.FeedbackRepository
import au.com.calvelix.travel.application.data.api.reponses.SolroRenTaxonomy
import au.com.calvelix.travel.application.domain.models.Exclusion
import au.com.calvelix.travel.application.domain.models.ExclusionGroup
import au.com.calvelix.travel.application.domain.models.TaxonomyEntry
import au.com.calvelix.travel.application.domain.models.TreeNode
import java.util.concurrent.Callable

// Taxonomy levels: 0 is the root, 1 a level-two entry, 2 a level-three entry.
class FeedbackTreeBuilder(
    val repository: FeedbackRepository,
    val globalExclusions: List<Exclusion>,
    val levelTwoGroupings: List<ExclusionGroup>,
    val mode: String
) : Callable<TreeNode<TaxonomyEntry>> {

    companion object {
        @JvmStatic
        fun applyExclusions(
            node: TreeNode<TaxonomyEntry>,
            levelTwoExclusion: List<String>,
            levelThreeExclusion: List<Pair<String, String>>
        ): TreeNode<TaxonomyEntry> {
            // Level-two children whose name is listed are dropped. Each survivor's children list
            // is replaced in place on the node passed in, so the input tree's level-two nodes are
            // changed and are shared with the result.
            val finalTaxonomy = node.children
                .filter { !levelTwoExclusion.contains(it.value.name) }
                .map {
                    it.children = it.children
                        .filter { child ->
                            !levelThreeExclusion.contains(
                                Pair(
                                    child.value.name,
                                    it.value.name
                                )
                            )
                        }
                        .toMutableList()
                    it
                }
            return TreeNode(TaxonomyEntry(0))
                .apply {
                    finalTaxonomy.forEach {
                        this.add(it)
                    }
                }
        }
    }

    override fun call(): TreeNode<TaxonomyEntry> {
        val globalLevelTwoExclusions =
            globalExclusions.filter { it.priority == 1 }.map { it.value }
        // A priority-2 exclusion with value X and label Y removes level-three X only under
        // level-two Y. A null label becomes an empty parent name.
        val globalLevelThreeExclusions: List<Pair<String, String>> =
            globalExclusions.filter { it.priority == 2 }
                .map { Pair(it.value, it.label ?: "") }
        // The tree is built twice because applyExclusions rewrites the children of the tree it is
        // given, so the unfiltered tree must be a separate instance.
        val unfilteredTaxonomy = buildModeTree(mode)
        val filteredTaxonomy =
            applyExclusions(buildModeTree(mode), globalLevelTwoExclusions, globalLevelThreeExclusions)
        return if (levelTwoGroupings.isNotEmpty()) {
            val groupedByLevelTwo = ArrayList<Pair<String, TreeNode<TaxonomyEntry>>>(levelTwoGroupings.size).apply {
                levelTwoGroupings.forEach {
                    val individualLevelTwoExclusions: List<String> = it.exclusions
                        .map { exclusion -> exclusion.value }
                    add(
                        Pair(
                            it.value,
                            applyExclusions(
                                if (it.enabled) filteredTaxonomy else unfilteredTaxonomy,
                                individualLevelTwoExclusions,
                                java.util.ArrayList()
                            )
                        )
                    )
                }
            }
            TreeNode(TaxonomyEntry(0))
                .apply {
                    groupedByLevelTwo.forEach {
                        // The grouping's root entry keeps level 0 but takes the grouping's value
                        // as its name before it goes under the new root.
                        it.second.value.name = it.first
                        this.add(it.second)
                    }
                }
        } else {
            filteredTaxonomy
        }
    }

    fun buildModeTree(mode: String): TreeNode<TaxonomyEntry> {
        val taxonomy: List<SolroRenTaxonomy> = repository.getSolroRenTaxonomy(mode)
        // groupBy keeps first-seen order, and distinctBy keeps the first row for each level-three
        // name. So rows (A,x,1), (A,x,2), (B,y,3) give A with x id 1, and B with y id 3.
        val levelTwoGroupingTaxonomy = taxonomy
            .groupBy { it.levelTwo }
            .map {
                TreeNode(TaxonomyEntry(1, it.key))
                    .apply {
                        val levelThree = it.value
                            .distinctBy { it.levelThree }
                            .map { taxonomy ->
                                TreeNode(
                                    TaxonomyEntry(
                                        2,
                                        taxonomy.levelThree,
                                        taxonomy.taxonomyId
                                    )
                                )
                            }
                        add(levelThree)
                    }
            }
        val treeNode = TreeNode(TaxonomyEntry(0))

        levelTwoGroupingTaxonomy.forEach {
            treeNode.add(it)
        }
        return treeNode
    }

}
