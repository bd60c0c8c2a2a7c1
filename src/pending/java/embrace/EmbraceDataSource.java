/*
 * Merges two parent interfaces into one type without adding members.
 */
package embrace;

import datasource.DataSourceContract;

public interface EmbraceDataSource extends io.embrace.android.embracesdk.internal.arch.datasource.a_2, DataSourceContract {
}
