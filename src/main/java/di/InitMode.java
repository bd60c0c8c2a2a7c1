/*
 * Two initialization modes, eager and lazy, with no behavior attached.
 */
package di;

public enum InitMode {
    EAGER,
    LAZY
}
