/*
 * Declares an empty class that carries no state and no behaviour.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add;

public final class AddCardEmptyHolder {
}
