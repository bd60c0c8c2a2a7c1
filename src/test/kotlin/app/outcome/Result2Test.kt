/*
 * Checks Result2's combinators on one success and one failure value. map, flatMap and
 * flatMapSuspend run only on Success, recover and recoverSuspend run only on Failure, and fold and
 * getOrNull read either one. The seen list records which lambdas actually ran.
 */
package app.outcome

import errors.ApiError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class Result2Test {
    private val failure: Result2<Int> = Result2.Failure(ApiError.NoConnectionError)

    @Test
    fun combinatorsTransformSuccess() = runBlocking {
        val seen = mutableListOf<Any>()
        // Traced: 2 maps to 3, flatMap gives Success(30), recover is skipped, and flatMapSuspend
        // receives 30 while the chain still ends as Success(30).
        val result = Result2.Success(2)
            .map { it + 1 }
            .flatMap { Result2.Success(it * 10) }
            .recover { seen += it }
            .flatMapSuspend { seen += it }
        assertEquals(Result2.Success(30), result)
        assertEquals(listOf<Any>(30), seen)
        assertEquals(31, result.mapSuspend { it + 1 }.getOrNull())
        assertEquals("30", result.fold({ "$it" }, { "failed" }))
        // A flatMap on Success returns whatever its lambda gives, including a Failure.
        assertEquals(Result2.Failure(ApiError.EmptyError), result.flatMap { Result2.Failure(ApiError.EmptyError) })
    }

    @Test
    fun combinatorsPassFailureThrough() = runBlocking {
        val seen = mutableListOf<Any>()
        // Every success step is skipped, only recoverSuspend runs and receives the error, and the
        // original failure passes through unchanged.
        val result = failure
            .map { it + 1 }
            .flatMap { Result2.Success(it * 10) }
            .flatMapSuspend { seen += it }
            .recoverSuspend { seen += it }
        assertEquals(failure, result)
        assertEquals(listOf<Any>(ApiError.NoConnectionError), seen)
        assertNull(result.getOrNull())
        assertEquals("failed", result.fold({ "$it" }, { "failed" }))
    }
}
