/*
 * Fetches the walk-learning list on the IO dispatcher and publishes progress through state:
 * loading first, then error, empty or success. The same jsonKey both names the requested module
 * and selects the array from the response.
 */
package com.talrobex.motionpro.business.store.learn

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.health.app.R
import com.talrobex.motionpro.business.store.learn.bean.WalkLeanBean
import app.server.ServerHttpClient
import app.sdk.SdkHelper
import app.core.AppGlobals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.JsonHelper
import common.RecordState

class LearnViewModel : ViewModel() {

    val jsonKey = "walkLean"

    private val mutableState = MutableLiveData<RecordState>()
    val state: LiveData<RecordState> = mutableState

    fun load() {
        // Posted before launching so observers see loading at once.
        mutableState.postValue(RecordState.RecordLoadingState)

        viewModelScope.launch(Dispatchers.IO) {
            val responseJson = try {
                ServerHttpClient.postModule(
                    null,
                    SdkHelper.primaryHelper,
                    JsonKeyProvider(this@LearnViewModel)
                )
            } catch (e: Exception) {
                // Any exception folds into the null path and ends as the network error state.
                null
            }

            val recordsJson = responseJson?.optJSONArray(jsonKey)

            // A missing or non-array entry is treated like a failed request.
            if (recordsJson == null) {
                mutableState.postValue(RecordState.RecordErrorState(AppGlobals.get().getString(R.string.net_error)))
                return@launch
            }

            val recordList = JsonHelper.parseList(recordsJson.toString(), WalkLeanBean::class.java)
            // Null or empty parse results post the empty state rather than success.
            if (recordList.isNullOrEmpty()) {
                mutableState.postValue(RecordState.RecordEmptyState)
            } else {
                mutableState.postValue(RecordState.RecordSuccessState(recordList))
            }
        }
    }
}
