package home

import androidx.lifecycle.MutableLiveData

/**
 * Messages to the store-channel main screen; a non-empty message sends it back to the splash.
 */
object StoreEvents {
    @JvmField
    val liveData = MutableLiveData<String>()
}
