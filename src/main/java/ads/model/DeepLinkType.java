/*
 * Enumerates the three deep-link kinds: NAVIGATE_DEEP, NAVIGATE_URL and NONE.
 */
package ads.model;

public enum DeepLinkType {
    NAVIGATE_DEEP,
    NAVIGATE_URL,
    NONE
}
