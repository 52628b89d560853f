package common

/**
 * State of a list loaded from the server, as the list screens show it: loading, the loaded items,
 * nothing to show, or an error message.
 */
sealed class RecordState {
    object RecordLoadingState : RecordState()

    class RecordSuccessState(val data: Any?) : RecordState()

    object RecordEmptyState : RecordState()

    class RecordErrorState(val msg: String) : RecordState()
}
