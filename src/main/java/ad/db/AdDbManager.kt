/*
 * Keeps one lazily built Room database for ad data and writes ad_count rows without blocking the
 * caller. application must be set before the first getDatabase call, because the lazy builder
 * reads it.
 */
package ad.db

import android.app.Application
import androidx.room.Room
import com.talrobex.newad.db.AdDatabase
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object AdDbManager {
    val database: Lazy<AdDatabase> = lazy {
        Room.databaseBuilder(
            application,
            AdDatabase::class.java, "ad.db"
        ).fallbackToDestructiveMigration().build()
    }

    lateinit var application: Application

    val ioScope = CoroutineScope(SupervisorJob())

    @Volatile
    var counter = AtomicInteger(-1)
    fun getDatabase(): AdDatabase = database.value

    fun insertAdCountEntity(data: AdCountEntity) {
        // Each write runs as its own coroutine on the IO dispatcher, so an insert and a later
        // update can finish in either order.
        ioScope.launch(Dispatchers.IO) {
            getDatabase().adDao().insertAdCount(data)
        }
    }

    fun updateAdCountEntity(data: AdCountEntity) {
        ioScope.launch(Dispatchers.IO) {
            getDatabase().adDao().updateAdCount(data)
        }
    }
}
