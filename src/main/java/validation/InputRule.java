package validation;

/**
 * Marks a rule that cleans or restricts what the user types into a text field.
 */
public interface InputRule {
}
