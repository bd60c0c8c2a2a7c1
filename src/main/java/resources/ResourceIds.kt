package resources

/** The app's plural resource ids, looked up by name. */
typealias ResourceIds = com.pelnotro.gmap.R.plurals
