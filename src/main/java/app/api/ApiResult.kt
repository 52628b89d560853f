package app.api

/**
 * Result of one server module call: errno and message, plus the parsed data on success. Callers
 * check the data's type themselves.
 */
sealed class ApiResult(val code: Int, val message: String) {
    class ApiSuccess(code: Int, msg: String, val data: Any?) : ApiResult(code, msg)
    class ApiFailure(code: Int, message: String) : ApiResult(code, message)
}
