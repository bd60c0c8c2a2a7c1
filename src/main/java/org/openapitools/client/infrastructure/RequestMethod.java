/*
 * Lists the seven HTTP methods a request can use, with their enum entries cached in w.
 */
package org.openapitools.client.infrastructure;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RequestMethod {
    GET,
    DELETE,
    HEAD,
    OPTIONS,
    PATCH,
    POST,
    PUT;

    private static final EnumEntries w = EnumEntriesKt.enumEntries(values());
}
