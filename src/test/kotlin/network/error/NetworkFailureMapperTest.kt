/*
 * Runs failures through Result2.handleResponse with a NetworkFailureMapper whose connectivity is a
 * flow the test flips, then compares the mapped error. An unknown host maps to Unknown when online
 * and to NoConnectionError when offline. 403 and 404 map to Unauthorized and LoadResultNone, and
 * other responses become HttpApiError with code, title, trace id and body. Successes, EmptyError
 * and other exceptions pass unchanged.
 */
package network.error

import app.outcome.Result2
import com.caltano.platform.net.client.error.ErrorResponseThrowable
import com.caltano.platform.net.client.error.PlatformErrorThrowable
import com.caltano.platform.net.client.error.decodeErrorInfo
import com.caltano.platform.net.client.error.decodePlatformErrorInfo
import errors.ApiError
import errors.ErrorBody
import java.net.UnknownHostException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import network.connectivity.ConnectivityMonitor
import org.junit.Assert.assertEquals
import org.junit.Test

class NetworkFailureMapperTest {
    /**
     * Read through isConnected at mapping time, so changing value changes the results of later
     * calls.
     */
    private val connection = MutableStateFlow(true)
    private val mapper = NetworkFailureMapper(UnknownHostErrorChecker(), object : ConnectivityMonitor {
        override val isConnected get() = connection.value
        override val connectionFlow = connection
    })

    /**
     * The cast to Failure makes the test fail if mapping ever yields a success.
     */
    private fun map(error: ApiError): ApiError =
        runBlocking { (Result2.Failure(error).handleResponse(mapper) as Result2.Failure).error }

    private fun map(throwable: Throwable) = map(ApiError.ExceptionError(throwable))

    @Test
    fun transientErrorsDependOnConnection() {
        assertEquals(ApiError.Unknown, map(UnknownHostException()))
        connection.value = false
        assertEquals(ApiError.NoConnectionError, map(UnknownHostException()))
    }

    @Test
    fun httpStatusesAndBodies() {
        val body = """{"errorCode":"E42","title":"nope","extra":1}"""
        assertEquals(ApiError.Unauthorized, map(ErrorResponseThrowable(null, 403, null)))
        assertEquals(ApiError.LoadResultNone, map(ErrorResponseThrowable(null, 404, null)))
        // A plain error response keeps the whole raw body, extra field included, with no title or
        // trace id.
        assertEquals(
            ApiError.HttpApiError(500, "E42", null, null, ErrorBody(body)),
            map(ErrorResponseThrowable(decodeErrorInfo(body), 500, body)),
        )
        // The numeric errorCode 7 becomes the string "7", and only additionalData is kept as the
        // body.
        val platformBody = """{"errorCode":7,"errorTitle":"Limit","traceId":"t-1","additionalData":{"a":"b"}}"""
        assertEquals(
            ApiError.HttpApiError(409, "7", "Limit", "t-1", ErrorBody("""{"a":"b"}""")),
            map(PlatformErrorThrowable(409, decodePlatformErrorInfo(platformBody))),
        )
    }

    @Test
    fun otherErrorsPassUnchanged() {
        val result = Result2.Success(1)
        assertEquals(result, runBlocking { mapper.mapResult(result) })
        assertEquals(ApiError.EmptyError, map(ApiError.EmptyError))
        val unknownThrowable = ApiError.ExceptionError(IllegalStateException())
        assertEquals(unknownThrowable, map(unknownThrowable))
    }
}
