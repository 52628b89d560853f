/*
 * Callback pair delivering either a loaded BaseAd or a failure code with message.
 */
package app.auth

import ads.core.BaseAd

interface AuthCallback {
    fun onResult(ad: BaseAd)
    fun onFailed(code: Int, msg: String)
}
