/*
 * Keeps the app's current user in one shared object. At startup it restores the user from
 * preferences, where it is stored as the JSON that UserInfo.toString writes, and publishes it to
 * observers. fetchVisitorId asks the server for a visitor account and hands it to setUser. setUser
 * is the one public way to replace the user: it updates the field, notifies observers and saves
 * the new value, so the next startup restores it.
 */
package app.user

import androidx.lifecycle.MutableLiveData
import app.prefs2.Prefs
import app.server.DefaultServerModule
import app.server.ServerHttpClient
import app.core.AppGlobals
import org.json.JSONObject

object AccountManager {

    var user = UserInfo()
        private set

    /**
     * 观察这个数据
     */
    val userLiveData = MutableLiveData<UserInfo>(user)

    /**
     * This is the same LiveData instance as userLiveData, so observers of either see the same
     * values.
     */
    val userData: MutableLiveData<UserInfo> = userLiveData

    private const val SP_KEY_USER = "sp.UserCenter"

    init {
        // A missing or empty value leaves the default UserInfo. Malformed JSON throws inside the
        // try, and the catch leaves the default in place as well.
        val value: String? = Prefs.getString2("sp.UserCenter", null, null)
        if (!value.isNullOrEmpty()) {
            try {
                val root = JSONObject(value)
                val id = root.optInt("id")
                val logo = root.optString("logo")
                val nickname = root.optString("nickname")
                val from = root.optInt("from")
                user = UserInfo(id, logo, nickname, from)
                // postValue hands the value to observers later on the main thread, so this works
                // whichever thread first touches the object.
                userData.postValue(user)
            } catch (e: Exception) {
            }
        }
    }

    //游客id
    fun fetchVisitorId(): Int {
        val jsonBody = try {
            ServerHttpClient.postDefault(listOf(VisitorInfoRequest()))
        } catch (e: Exception) {
            null
        }
        // A failed request and a response without the getVisitorInfo module both return -1.
        val visitorInfo = jsonBody?.optJSONObject("getVisitorInfo") ?: return -1
        if (visitorInfo.optInt("errno") == 0) {
            val data = visitorInfo.optJSONObject("data") ?: return -1
            val id = data.optInt("id")
            val logo = data.optString("logo")
            val nickname = data.optString("nickname")
            // The source is set to 1, so the stored user counts as logged in under
            // UserInfo.isLoggedIn.
            val userInfo = UserInfo(id, logo, nickname, 1)
            setUser(userInfo)
            user.id.toString()
        } else {
            // A nonzero server errno is returned unchanged, and a successful fetch returns 0.
            return visitorInfo.optInt("errno")

        }
        return 0
    }

    private class VisitorInfoRequest : DefaultServerModule() {
        override fun getModuleName(): String = "getVisitorInfo"

        override fun buildPostData(): JSONObject = JSONObject().apply {
                try {
                    // If reading mid throws, the request is sent with an empty body.
                    put("mid", AppGlobals.device.getMid())
                } catch (e: Exception) {
                    //ignore
                }
            }
    }

    /** Publishes the current user again, so its observers redraw (e.g. after the premium tier changes). */
    fun refresh() {
        userLiveData.postValue(user)
    }

    fun setUser(userInfo: UserInfo) {
        user = userInfo
        userLiveData.postValue(user)
        // Saved under the same key that init reads, in the JSON form of UserInfo.toString.
        Prefs.putString(SP_KEY_USER, user.toString(), null)
    }

}
