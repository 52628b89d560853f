package ad.db

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdDbManagerTest {

    /** AdDbManager opens the hand-written Room database and its writes are read back through AdDao. */
    @Test
    fun countWrittenByManagerIsReadBackAndUpdated() = runBlocking {
        AdDbManager.application = ApplicationProvider.getApplicationContext()
        AdDbManager.insertAdCountEntity(AdCountEntity(0, "reward_video", 1, "2026-12-13"))
        AdDbManager.ioScope.coroutineContext[Job]!!.children.forEach { it.join() }
        val dao = AdDbManager.getDatabase().adDao()
        val row = withContext(Dispatchers.IO) { dao.getAdCountByType("reward_video") }!!
        assertEquals(1, row.count)

        AdDbManager.updateAdCountEntity(row.copy(count = 2))
        AdDbManager.ioScope.coroutineContext[Job]!!.children.forEach { it.join() }
        assertEquals(2, withContext(Dispatchers.IO) { dao.getAdCountByType("reward_video") }!!.count)
        assertNull(withContext(Dispatchers.IO) { dao.getAdCountByType("splash") })
    }

    /** Frozen slot ids whose unfreeze time has passed are dropped; the others stay. */
    @Test
    fun expiredFrozenIdsAreDeleted() = runBlocking {
        AdDbManager.application = ApplicationProvider.getApplicationContext()
        val dao = AdDbManager.getDatabase().adDao()
        withContext(Dispatchers.IO) {
            dao.insertAdIdFrozen(AdItem(0, 1, "old", 100, "splash", 1_000L))
            dao.insertAdIdFrozen(AdItem(0, 2, "new", 200, "splash", 5_000L))
            dao.deleteExpiredAdIdFrozen(2_000L)
        }
        assertEquals(listOf("new"), withContext(Dispatchers.IO) { dao.getAllAdIdFrozen() }.map { it.adId })
    }
}
