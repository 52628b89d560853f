package app.login

/**
 * Alipay's authV2 answer: resultStatus and memo from the map, and the fields of its "result"
 * string (key=value pairs joined by '&').
 */
class ZfbAuthResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val msg: String? = rawResult?.get("memo")
    var resultCode: String? = null
    var authCode: String = ""
    var userId: String = ""

    init {
        rawResult?.get("result")?.split("&")?.forEach { pair ->
            val eq = pair.indexOf('=')
            if (eq > 0) {
                val value = pair.substring(eq + 1)
                when (pair.substring(0, eq)) {
                    "result_code" -> resultCode = value
                    "auth_code" -> authCode = value
                    "user_id" -> userId = value
                }
            }
        }
    }

    override fun toString(): String = "resultStatus=$resultStatus, resultCode=$resultCode, msg=$msg"
}
