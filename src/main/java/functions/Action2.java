package functions;

import io.reactivex.rxjava3.functions.Action;

/**
 * The RxJava {@link Action} under the name the completion callbacks implement; it adds no members.
 */
public interface Action2 extends Action {
}
