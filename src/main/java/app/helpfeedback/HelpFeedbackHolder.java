/*
 * Keeps a final reference to the MoreComponent it was built with.
 */
package app.helpfeedback;

public final class HelpFeedbackHolder {
    public final MoreComponent owner;

    public HelpFeedbackHolder(MoreComponent moreComponent) {
        this.owner = moreComponent;
    }
}
