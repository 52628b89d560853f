/*
 * Outcome of a provider login: a token with an optional user id, or a failure code and message.
 */
package app.login

sealed class AuthResult {
    class Success(val token: String, val userId: String) : AuthResult() {
        constructor(token: String) : this(token, "")
    }

    class Fail private constructor(val code: Int, val message: String) : AuthResult() {
        constructor(code: Int) : this(code, "")
        /**
         * A message-only failure carries code -2, so Login reports it as login_<name>_fail_-2.
         */
        constructor(message: String) : this(-2, message)
    }
}
