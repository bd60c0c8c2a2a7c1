package app.bralevo.cache

/**
 * The folders of a receipt scan: the camera's captures, the stored originals and their uploadable
 * (compressed) copies.
 */
interface CameraCache {
    val scanDirectory: String
    val originalDirectory: String
    val uploadableDirectory: String
}
