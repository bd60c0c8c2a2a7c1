/*
 * Wraps another JsonSerializer and forwards each encode and decode call to it unchanged. Every
 * method goes through runLogged, which logs any Exception the delegate throws and then rethrows
 * it. Callers therefore get the same results and failures as from the delegate alone.
 */
package app.logging

import log.Logger
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Type

internal class LoggingJsonSerializer(
    private val delegate: JsonSerializer,
    private val logger: Logger,
) : JsonSerializer {

    override fun decodeString(json: String, clz: Class<*>): Any? =
        runLogged { delegate.decodeString(json, clz) }

    override fun decodeStream(inputStream: InputStream, type: Type): Any? =
        runLogged { delegate.decodeStream(inputStream, type) }

    override fun encodeType(obj: Any?, type: Type): String =
        runLogged { delegate.encodeType(obj, type) }

    override fun encode(obj: Any?): String =
        runLogged { delegate.encode(obj) }

    /**
     * Calls that return Unit use the same wrapper, so failures while writing to a stream are
     * logged as well.
     */
    override fun encodeToStream(obj: Any?, type: Type, outputStream: OutputStream) {
        runLogged {
            delegate.encodeToStream(obj, type, outputStream)
        }
    }

    override fun decodeType(json: String, type: Type): Any? =
        runLogged { delegate.decodeType(json, type) }

    override fun decodeStreamClass(inputStream: InputStream, clz: Class<*>): Any? =
        runLogged { delegate.decodeStreamClass(inputStream, clz) }

    override fun encodeClass(obj: Any?, clz: Class<*>): String =
        runLogged { delegate.encodeClass(obj, clz) }

    override fun encodeStreamClass(obj: Any?, clazz: Class<*>, outputStream: OutputStream) {
        runLogged {
            delegate.encodeStreamClass(obj, clazz, outputStream)
        }
    }

    /**
     * The original exception is rethrown after logging, so callers still see the failure.
     * Throwables that are not Exceptions pass through without being logged.
     */
    private fun <T> runLogged(block: () -> T): T = try {
        block()
    } catch (exception: Exception) {
        logger.error("JSON serializer failed", exception)
        throw exception
    }
}
