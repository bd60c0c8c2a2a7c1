/*
 * Part of the loyalty platform's stand-in (stubs.PlatformServer): the receipt scanner's routes. A
 * multipart upload keeps the receipt's images and offer fields for the shopper and answers the new
 * scan's id; a scan's status is worked out from what was sent (no image, an empty image or an image
 * the shopper sent before fail it); the shopper is locked once a receipt was submitted. Every route
 * needs the shopper's own bearer token and user id header.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import java.util.UUID
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class ReceiptScannerRoutes(private val server: PlatformServer) {

    /** One uploaded receipt: its images by file name, their formats, and the offer it was sent for. */
    class Submission(
        val id: String,
        val shopper: String,
        val images: List<Pair<String, ByteArray>>,
        val formats: List<String>,
        val itemId: String?,
        val itemType: String?,
    )

    /** The receipts uploaded, oldest first. */
    val submissions = mutableListOf<Submission>()

    fun serves(segments: List<String>) = segments.take(3) == listOf("receipt-scanner", "api", "scan")

    fun route(exchange: HttpExchange, segments: List<String>): Pair<Int, JsonElement> {
        val shopper = exchange.requestHeaders.getFirst("X-Swiftly-User-Id")
            ?: throw PlatformServer.Failure(401, "UNAUTHORIZED", 401, "Missing user id")
        server.authorize(exchange, shopper)
        val rest = segments.drop(3)
        return when {
            rest.isEmpty() && exchange.requestMethod == "POST" -> 200 to buildJsonObject { put("braleVoId", upload(exchange, shopper).id) }
            rest == listOf("user") -> 200 to buildJsonObject {
                put("customerId", shopper)
                put("isLocked", submissions.any { it.shopper == shopper })
            }
            rest == listOf("loading-widget") -> 200 to buildJsonObject { put("animationUrl", "${server.baseUrl}/receipt-scanner/loading.json") }
            rest.size == 1 && exchange.requestMethod == "GET" -> 200 to status(shopper, rest[0])
            else -> throw PlatformServer.Failure(404, "NOT_FOUND", 404, "No such endpoint")
        }
    }

    private fun upload(exchange: HttpExchange, shopper: String): Submission {
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
            ?.trim('"')?.takeIf { it.isNotEmpty() }
            ?: throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "Body must be multipart/form-data")
        val parts = parts(exchange.requestBody.readBytes(), boundary)
        val images = parts.filter { it.name == "images" }.map { (it.fileName ?: "") to it.data }
        if (images.isEmpty()) throw PlatformServer.Failure(400, "NO_IMAGES", 4003, "A receipt needs at least one image")
        val field = { name: String -> parts.firstOrNull { it.name == name }?.data?.decodeToString() }
        return Submission(UUID.randomUUID().toString(), shopper, images, parts.filter { it.name == "format" }.map { it.data.decodeToString() },
            field("itemId"), field("itemType")).also { submissions += it }
    }

    private fun status(shopper: String, id: String) = buildJsonObject {
        val index = submissions.indexOfFirst { it.id == id && it.shopper == shopper }
        if (index < 0) throw PlatformServer.Failure(404, "SCAN_NOT_FOUND", 4040, "Unknown scan $id")
        val submission = submissions[index]
        val earlier = submissions.take(index).filter { it.shopper == shopper }.flatMap { it.images }.map { it.second }
        val substatus = when {
            submission.images.any { it.second.isEmpty() } -> "BLURRY_IMAGE"
            submission.images.any { image -> earlier.any { it.contentEquals(image.second) } } -> "DUPLICATED_SCAN"
            else -> null
        }
        put("status", if (substatus == null) "COMPLETED" else "FAILED")
        put("substatus", substatus?.let { JsonPrimitive(it) } ?: JsonNull)
    }

    private class Part(val name: String?, val fileName: String?, val data: ByteArray)

    /** The parts of a multipart/form-data body; bytes are kept as sent. */
    private fun parts(body: ByteArray, boundary: String): List<Part> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").drop(1).filterNot { it.startsWith("--") }.map { chunk ->
            val head = chunk.substringBefore("\r\n\r\n")
            val data = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val disposition = head.lines().filter { it.startsWith("Content-Disposition", ignoreCase = true) }.joinToString(";")
            fun attribute(key: String) = Regex("(?<![a-z])$key=(?:\"([^\"]*)\"|([^;\\s]+))").find(disposition)
                ?.groupValues?.let { it[1].ifEmpty { it[2] } }
            Part(attribute("name"), attribute("filename"), data.toByteArray(Charsets.ISO_8859_1))
        }
    }
}
