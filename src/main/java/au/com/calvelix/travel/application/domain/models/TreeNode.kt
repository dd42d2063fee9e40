/*
 * Builds a generic mutable tree in which each node keeps its children and a link back to its
 * parent, and both add methods set that back link. toString prints a node and then its children in
 * brackets, e.g. A with children B and C gives A[B, C].
 */
package au.com.calvelix.travel.application.domain.models

open class TreeNode<T>(var value: T) {

    var parent: TreeNode<T>? = null
    var children: MutableList<TreeNode<T>> = mutableListOf()

    fun add(child: TreeNode<T>) {
        children.add(child)
        child.parent = this
    }

    fun add(children: List<TreeNode<T>>) {
        children.forEach {
            it.parent = this
        }
        this.children.addAll(children)
    }

    /**
     * Recomputed on every read by walking the whole subtree: one for this node plus each child's
     * size, so a root with two leaf children gives 3.
     */
    val size: Int
        get() {
            var count = 1
            children.forEach {
                count += it.size
            }
            return count
        }

    override fun toString(): String {
        var result = "${value}"
        if (children.isNotEmpty())
            result = "$result" + children.map { it.toString() }

        return result
    }
}
