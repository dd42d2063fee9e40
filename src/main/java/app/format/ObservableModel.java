/*
 * A data-binding observable with no members beyond those of BaseObservable.
 */
package app.format;

import androidx.databinding.BaseObservable;

public final class ObservableModel extends BaseObservable {
}
