/*
 * Closeable store that opens writers and readers for an ArtifactFile; close() is redeclared
 * without a checked IOException.
 */
package di;

import artifacts.ArtifactFile;
import artifacts.ArtifactType;
import artifacts.BackgroundWorker;

import java.io.Closeable;

public interface ArtifactStore extends Closeable {
    BackgroundWorker openWriter(ArtifactFile artifactFile);

    @Override
    void close();

    ArtifactType openReader(ArtifactFile artifactFile);
}
