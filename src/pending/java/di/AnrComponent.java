/*
 * Getter-only contract supplying ANR capture, ANR storage and the Embrace SIGQUIT data source.
 */
package di;

import anr.AnrCapture;
import anr.AnrStorage;

import io.embrace.android.embracesdk.internal.anr.sigquit.SigquitDataSource;

public interface AnrComponent {
    AnrCapture getAnrCapture();

    SigquitDataSource getSigquitDataSource();

    AnrStorage getAnrStorage();
}
