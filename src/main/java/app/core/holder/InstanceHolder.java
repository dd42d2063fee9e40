/*
 * Has one public mutable static field of its own type, null until assigned.
 */
package app.core.holder;

public final class InstanceHolder {
    public static InstanceHolder instance;
}
