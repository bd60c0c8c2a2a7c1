/*
 * Enumerates the five content sources, from XANDR to CONTAINER, that a model value can be tagged
 * with.
 */
package ads.model;

public enum ContentSource {
    XANDR,
    CACHE,
    HARD_BACKUP,
    EMPTY,
    CONTAINER
}
