/*
 * Keeps a fixed ResumeListener for ResumeListenerProvider to hand out.
 */
package app.resume;

public final class ResumeListenerHolder {
    public final ResumableScreen.ResumeListener listener;

    public ResumeListenerHolder(ResumableScreen.ResumeListener listener) {
        this.listener = listener;
    }
}
