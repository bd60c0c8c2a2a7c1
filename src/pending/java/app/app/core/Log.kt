package app.core

import N4.d_2
import N4.h_2
import N4.j_2
import N4.k_2
import N4.l_2
import N4.p_2
import N4.q_2

/**
 * Default logger until configure replaces it; the private setter leaves configure as the only way
 * in.
 */
var logger: j_2 = j_2(l_2.a(arrayOf<h_2>(p_2.a(d_2.a)), q_2.Verbose), "")
    private set

/**
 *  Initializes the global logger with the provided configuration and tag.
 *
 *  @param config Logger configuration
 *  @param tag Default tag to use for log entries
 */
fun j_2.configure(config: k_2, tag: String) {
    logger = j_2(config, tag)
}
