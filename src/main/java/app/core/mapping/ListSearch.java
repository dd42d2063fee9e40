/*
 * Contract taking a non-null query and an ArrayList, returning a non-null List.
 */
package app.core.mapping;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ListSearch {
    @NotNull
    List findAll(@NotNull String query, @NotNull ArrayList data);
}
