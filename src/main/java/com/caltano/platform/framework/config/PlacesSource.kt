/*
 * Sealed hierarchy with exactly two singleton options: GooglePlaces and None.
 */
package com.caltano.platform.framework.config

sealed class PlacesSource {
  data object GooglePlaces : PlacesSource()
  data object None : PlacesSource()
}
