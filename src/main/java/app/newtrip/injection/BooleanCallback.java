/*
 * Single-method callback interface that hands one boolean value to its implementer.
 */
package app.newtrip.injection;

public interface BooleanCallback
{
    void onToggle(boolean value);
}
