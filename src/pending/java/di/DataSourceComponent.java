/*
 * Contract exposing nine data sources that all share the c_2 type and are named primary through
 * nonary, plus a no-argument clearDataSources call.
 */
package di;

public interface DataSourceComponent {
    /**
     * The getters are declared out of ordinal order; callers pick a source by its getter name, not
     * by position.
     */
    io.embrace.android.embracesdk.internal.arch.datasource.c_2 getNonaryDataSource();

    /**
     * This is the only non-getter member; it takes no arguments and returns nothing, so callers
     * cannot observe what it cleared.
     */
    void clearDataSources();

    io.embrace.android.embracesdk.internal.arch.datasource.c_2 getOctonaryDataSource();

    io.embrace.android.embracesdk.internal.arch.datasource.c_2 getPrimaryDataSource();

    io.embrace.android.embracesdk.internal.arch.datasource.c_2 getQuaternaryDataSource();

    io.embrace.android.embracesdk.internal.arch.datasource.c_2 getQuinaryDataSource();

    io.embrace.android.embracesdk.internal.arch.datasource.c_2 getSecondaryDataSource();

    io.embrace.android.embracesdk.internal.arch.datasource.c_2 getSenaryDataSource();

    io.embrace.android.embracesdk.internal.arch.datasource.c_2 getSeptenaryDataSource();

    io.embrace.android.embracesdk.internal.arch.datasource.c_2 getTertiaryDataSource();
}
