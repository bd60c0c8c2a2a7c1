/*
 * Names two ordering modes, FIXED and RANDOM, as a plain enum.
 */
package ads.model;

public enum OrderMode {
    FIXED,
    RANDOM
}
