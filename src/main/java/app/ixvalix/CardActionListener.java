/*
 * Two callbacks that a card's host implements, one for cancel and one for the primary action.
 */
package app.ixvalix;

public interface CardActionListener {

	void onCancel();

	void onPrimaryAction();
}
