/*
 * Builds a two-level tree under a blank root issuer, with one child per distinct category holding
 * that category's first issuer. That child gets every issuer of the category as its own children
 * only when there are two or more.
 */
package au.com.calvelix.travel.application.domain.models

class EntitlementIssuerTree(
    val type: EntitlementType,
    issuers: List<EntitlementIssuer>
) : TreeNode<EntitlementIssuer>(EntitlementIssuer()) {

    init {
        val formattedIssuers = issuers.map {
            if (it.issuerCategory.isEmpty()) {
                it.copy(issuerCategory = it.issuerName)
            } else {
                it
            }
        }
        val preIssuer: MutableSet<String> = mutableSetOf()
        children = (formattedIssuers
            .filter {
                // add returns false for a category already seen, so only the first issuer of each
                // category is kept, in input order.
                preIssuer.add(it.issuerCategory)
            }
            .map { issuer ->
                TreeNode(issuer)
                    .also {
                        val issuersFollowing = issuers.filter { it.issuerCategory.ifEmpty { it.issuerName } == issuer.issuerCategory }
                        if (issuersFollowing.size > 1) {
                            it.children = issuersFollowing.map { TreeNode(it) }.toMutableList()
                        }
                    }
            }.toMutableList()
        )
    }
}
