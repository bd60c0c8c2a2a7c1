package batching

import app.outcome.Result2

/**
 * How a shared batcher joins requests of type [I] into one request [R], and reads each caller's
 * answer [O] out of the joint answer [M].
 */
interface AdRequestHandler<I, R, O, M> {
    fun createRequest(args: List<I>): R

    fun apply(data: Result2<M>, arg: I): Result2<O>
}
