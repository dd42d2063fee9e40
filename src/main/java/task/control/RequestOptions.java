/*
 * Final options type with no members; everything comes from its base, parameterised on itself.
 */
package task.control;

import task.control.a_2;

public final class RequestOptions extends a_2<RequestOptions> {

}
