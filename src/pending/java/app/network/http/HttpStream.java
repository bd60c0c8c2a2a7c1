/*
 * Declares request writing, response header reading, body opening, request body writing and
 * request finishing.
 */
package app.network.http;

import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.l_2;
import com.squareup.okhttp.n_2;

public interface HttpStream {
    void writeRequestHeaders(l_2 request);

    n_2.a_2 readResponseHeaders();

    ResponseBody openResponseBody(n_2 response);

    void writeRequestBody(SizedSource requestBody);

    void finishRequest();
}
