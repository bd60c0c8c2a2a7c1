/*
 * Wraps supplied headers and a buffered source as a response body.
 */
package app.network.http;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.f_2;

import okio.BufferedSource;

/**
 * Response body read from a source, with its length and type taken from the headers.
 */
public final class RealResponseBody extends ResponseBody {
    /**
     * Both length and media type are derived from these headers on each call.
     */
    private final f_2 headers;
    private final BufferedSource bodySource;

    public RealResponseBody(f_2 headers, BufferedSource bodySource) {
        this.headers = headers;
        this.bodySource = bodySource;
    }

    /**
     * The length comes from the headers, not from counting the bytes in the source.
     */
    @Override public long contentLength() {
        return HeaderUtils.contentLength(headers);
    }

    @Override public MediaType contentType() {
        String contentType = headers.a("Content-Type");
        // A null lookup result yields a null media type instead of calling parse.
        return contentType != null ? MediaType.parse(contentType) : null;
    }

    /**
     * Returns the same source instance given to the constructor on every call.
     */
    @Override public BufferedSource source() {
        return bodySource;
    }
}
