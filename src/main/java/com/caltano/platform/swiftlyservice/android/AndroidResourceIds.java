/*
 * Holds no members, and its private constructor prevents instances from being created.
 */
package com.caltano.platform.swiftlyservice.android;

public final class AndroidResourceIds {
    private AndroidResourceIds() {
    }
}
