/*
 * Stores three values through getter and setter pairs: a list of TaxonomyEntry items, a TreeNode
 * of selected entries and a Feedback kept as the last location. Every setter accepts null. Two
 * further methods map a Class to a Class or to a name.
 */
package app.contracts;

import androidx.annotation.Nullable;

import au.com.calvelix.travel.application.domain.models.Feedback;
import au.com.calvelix.travel.application.domain.models.TaxonomyEntry;
import au.com.calvelix.travel.application.domain.models.TreeNode;

import java.util.List;

public interface LocationDataSource {
    @Nullable
    List<TaxonomyEntry> getSavedLocations();

    void setSavedLocations(@Nullable List<TaxonomyEntry> taxonomyList);

    TreeNode<TaxonomyEntry> getSelectedItems();

    void setSelectedOptions(@Nullable TreeNode<TaxonomyEntry> selectedItems);

    @Nullable
    Feedback getLastLocation();

    void setLastLocation(@Nullable Feedback lastLocation);

    Class resolveClass(Class itemClass);

    String resolveClassName(Class itemClass);
}
