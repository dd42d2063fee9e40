package reactive

import io.reactivex.rxjava3.core.Observable

/**
 * The stream a repository call returns, with its element type left open.
 */
typealias LocationSource = Observable<Any>
