/*
 * A mutable holder for one String, which stays null until it is assigned.
 */
package crypto;

public final class ValueHolder {

    public String value;

}
