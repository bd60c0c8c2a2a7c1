package camera.state

/**
 * The camera's flash: Unsupported when the device has none.
 */
enum class FlashMode {
    On,
    Off,
    Unsupported;

    /** On and Off swap; an unsupported flash stays unsupported. */
    fun toggle(): FlashMode = when (this) {
        On -> Off
        Off -> On
        Unsupported -> Unsupported
    }
}
