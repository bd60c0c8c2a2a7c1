/*
 * Marker interface that adds no members to the imported a_2 type.
 */
package app.datasource;

import io.embrace.android.embracesdk.internal.arch.datasource.a_2;

public interface DataSource extends a_2 {
}
