package app.user

import org.json.JSONObject

/**
 * 用户信息
 *
 * @property id 用户id
 * @property logo 用户头像
 * @property nickname 用户昵称
 * @property from 用户来源
 */
data class UserInfo(
    val id: Int = 0,
    val logo: String = "",
    val nickname: String = "",
    val from: Int = 0
) {
    /** Account types 1 and 2 count as logged in, as in the splash's data load (SplashPresenter). */
    fun isLoggedIn(): Boolean = from == 1 || from == 2

    /**
     * This JSON is the stored form. AccountManager's init reads back these same keys, so renaming
     * one drops that field on reload.
     */
    override fun toString(): String {
        return JSONObject().also {
            try {
                it.put("id", id)
                it.put("logo", logo)
                it.put("nickname", nickname)
                it.put("from", from)
            } catch (e: Exception) {
                // ignore
            }
        }.toString()
    }

    fun isFromPartner() = from == 2
}
