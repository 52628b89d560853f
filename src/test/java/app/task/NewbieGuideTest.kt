package app.task

import android.os.Looper
import app.core.AppGlobals
import app.lorredex.LorreDexModel
import app.sdk.SdkHelper
import app.server.ServerHttpClient
import app.user.AccountManager
import app.user.UserInfo
import com.talrobex.motionpro.business.model.TaskAction
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class NewbieGuideTest {

    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start()
            System.setProperty("apiBase", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("apiBase")
            server.stop()
        }
    }

    private lateinit var user: JSONObject

    @Before
    fun signIn() {
        user = server.visitor(AppGlobals.device.getMid())
        for (key in listOf("lottery", "tasks", "task_chances")) user.remove(key)
        AccountManager.setUser(UserInfo(user.getInt("id"), "", user.getString("nickname"), 1))
        NewbieGuideManager.state.value = GuideState.Initial
        NewbieGuideManager.lastLotteryInfo = null
        NewbieGuideManager.currentAction = TaskAction.EMPTY_ACTION
    }

    /** Loads the guide the way the start-up batch does. */
    private fun loadGuide() {
        val module = NewbieGuideManager.buildModule(AccountManager.user.id)!!
        ServerHttpClient.postAndDispatch(null, SdkHelper.appRequest, true, listOf(module))
    }

    /**
     * A new user starts the guide; opening the guided task starts it, finishing the task and the
     * step after it lead to the newbie lottery, which is not the last draw yet.
     */
    @Test
    fun guideMovesFromTheFirstTaskToTheNewbieLottery() {
        loadGuide()
        assertEquals(GuideState.NotStarted, NewbieGuideManager.state.value)
        // Once the server has answered, the start-up batch asks no more.
        assertNull(NewbieGuideManager.buildModule(AccountManager.user.id))

        NewbieGuideManager.transition(false)
        assertEquals(GuideState.Started, NewbieGuideManager.state.value)
        NewbieGuideManager.transition(true)
        assertEquals(GuideState.TaskCompleted, NewbieGuideManager.state.value)
        NewbieGuideManager.transition(false)
        val lottery = NewbieGuideManager.state.value as GuideState.LotteryInProgress
        assertEquals(false, lottery.doneOneLottery)
        assertEquals(false, lottery.lastOne)
    }

    /** A user with one newbie draw left goes straight to the lottery step, marked as the last one. */
    @Test
    fun userWithOneDrawLeftResumesAtTheLastLottery() {
        // Two of the three newbie draws are done: five first chances, three left.
        user.put("lottery", JSONObject().put("chance", 3))
        loadGuide()
        val state = NewbieGuideManager.state.value as GuideState.LotteryInProgress
        assertTrue(state.doneOneLottery)
        assertTrue(state.lastOne)
    }

    /** The guided task's report that completes it counts the task done and moves the guide on. */
    @Test
    fun reportThatCompletesTheGuidedTaskCountsItAndMovesTheGuideOn() {
        loadGuide()
        NewbieGuideManager.transition(false)
        NewbieGuideManager.currentAction = TaskAction.SIGNIN_REWARD
        TasksManager.tasks.value = null
        TasksManager.refreshTasks()
        await { TasksManager.tasks.value != null }
        var reported = false
        LorreDexModel().reportTaskDone("signin_reward", true, 0) { reported = true }
        await { reported }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, TasksManager.tasks.value!!.first { it.action == "signin_reward" }.doneCount)
        assertEquals(GuideState.TaskCompleted, NewbieGuideManager.state.value)
    }
}
