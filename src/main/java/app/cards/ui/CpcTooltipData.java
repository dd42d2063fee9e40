/*
 * Immutable value holder for the five Android resource ids a tooltip needs: two drawables, a
 * background color and two strings. The equals, hashCode and toString methods all work from
 * exactly these five ints, so two instances built with the same ids compare equal and hash alike.
 */
package app.cards.ui;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class CpcTooltipData
{

    public final int separatorResId;

    public final int imageResId;

    public final int backgroundColorResId;

    public final int titleResId;

    public final int detailsResId;

    /**
     * The resource-type annotations let lint check each argument, but the values are stored
     * without any runtime check, so 0 or any other int is accepted.
     */
    public CpcTooltipData(@DrawableRes int separatorResId,
                          @DrawableRes int imageResId,
                          @ColorRes int backgroundColorResId,
                          @StringRes int titleResId,
                          @StringRes int detailsResId)
    {
        this.separatorResId = separatorResId;
        this.imageResId = imageResId;
        this.backgroundColorResId = backgroundColorResId;
        this.titleResId = titleResId;
        this.detailsResId = detailsResId;
    }

    /**
     * An identity match returns true at once. Otherwise the argument must be a CpcTooltipData, and
     * null fails the instanceof test. Then all five ids must match, checked in field order and
     * stopping at the first difference.
     */
    @Override
    public final boolean equals(@Nullable Object o)
    {
        if (this != o)
        {
            if (!(o instanceof CpcTooltipData))
            {
                return false;
            }
            else
            {
                CpcTooltipData other = (CpcTooltipData) o;
                if (this.separatorResId != other.separatorResId)
                {
                    return false;
                }
                else if (this.imageResId != other.imageResId)
                {
                    return false;
                }
                else if (this.backgroundColorResId != other.backgroundColorResId)
                {
                    return false;
                }
                else if (this.titleResId != other.titleResId)
                {
                    return false;
                }
                else
                {
                    return this.detailsResId == other.detailsResId;
                }
            }
        }
        else
        {
            return true;
        }
    }

    /**
     * Integer.hashCode returns the int itself, so this folds the ids with a multiplier of 31. For
     * ids 1, 2, 3, 4 and 5 the steps give 31, 1023, 31806, 986110 and finally 986115. Int overflow
     * wraps silently, which still gives equal objects equal hashes.
     */
    @Override
    public final int hashCode()
    {
        int result = Integer.hashCode(this.separatorResId) * 31;
        result = (Integer.hashCode(this.imageResId) + result) * 31;
        result = (Integer.hashCode(this.backgroundColorResId) + result) * 31;
        result = (Integer.hashCode(this.titleResId) + result) * 31;
        return Integer.hashCode(this.detailsResId) + result;
    }

    /**
     * Prints the raw numeric ids, not resource names, for example
     * "CpcTooltipData(separatorResId=1, imageResId=2, backgroundColorResId=3, titleResId=4,
     * detailsResId=5)".
     */
    @Override
    @NotNull
    public final String toString()
    {
        StringBuilder builder = new StringBuilder("CpcTooltipData(separatorResId=");
        builder.append(this.separatorResId);
        builder.append(", imageResId=");
        builder.append(this.imageResId);
        builder.append(", backgroundColorResId=");
        builder.append(this.backgroundColorResId);
        builder.append(", titleResId=");
        builder.append(this.titleResId);
        builder.append(", detailsResId=");
        builder.append(this.detailsResId);
        builder.append(")");
        return builder.toString();
    }
}
