package app.upload

/**
 * State of an upload
 */
sealed class UploadState {

    /**
     * Initial state of the upload
     */
    data object NewState : UploadState() {
        /**
         * These overrides print short names like "New" instead of the data object default
         * "NewState".
         */
        override fun toString(): String = "New"
    }

    /**
     * When the upload is in progress
     */
    data object InProgressState : UploadState() {
        override fun toString(): String = "InProgress"
    }

    /**
     * When the upload has completed successfully
     */
    data object CompletedState : UploadState() {
        override fun toString(): String = "Completed"
    }

    /**
     * Failure state to store error case
     */
    data class FailedState(val reason: ScanFailureReason) : UploadState() {
        override fun toString(): String = "Failed(reason=$reason)"
    }
}
