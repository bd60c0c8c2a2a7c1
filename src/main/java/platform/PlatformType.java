/*
 * The four runtime platforms that PlatformInfo compares the detected platform type against.
 */
package platform;

public enum PlatformType {
    Jvm,
    Native,
    Browser,
    Node
}
