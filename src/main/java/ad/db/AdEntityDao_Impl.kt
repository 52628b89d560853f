package ad.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * AdDao over the hand-written AdDatabase_Impl (no Room processor runs in this build): the queries
 * of AdDao's annotations, with their values bound as parameters.
 */
class AdEntityDao_Impl(private val db: RoomDatabase) : AdDao {
    private fun write(table: String, values: ContentValues, replace: Boolean, id: Int) {
        val w = db.openHelper.writableDatabase
        if (replace) w.insert(table, SQLiteDatabase.CONFLICT_REPLACE, values)
        else w.update(table, SQLiteDatabase.CONFLICT_ABORT, values, "id = ?", arrayOf<Any>(id))
    }

    private fun <T> query(sql: String, args: Array<Any?>, row: (Cursor) -> T): List<T> =
        db.query(SimpleSQLiteQuery(sql, args)).use { c ->
            val out = ArrayList<T>()
            while (c.moveToNext()) out.add(row(c))
            out
        }

    private fun ContentValues.withId(id: Int) = apply { if (id != 0) put("id", id) }

    private fun values(e: AdEntity) = ContentValues().withId(e.id).apply {
        put("sdk", e.sdk); put("type", e.type); put("bidding", e.bidding); put("show_count", e.showCount)
        put("day_cumulative_income", e.dayCumulativeIncome); put("last_cpm", e.lastCpm)
        put("date_for_day_cumulative_income", e.dateForDayCumulativeIncome)
    }

    private fun values(e: AdRequest) = ContentValues().withId(e.id).apply {
        put("sdk", e.sdk); put("type", e.type); put("cpm", e.cpm); put("bidding", e.bidding); put("row_num", e.rowNum)
    }

    private fun values(e: AdCountEntity) = ContentValues().withId(e.id).apply {
        put("type", e.type); put("count", e.count); put("date", e.date)
    }

    private fun values(e: AdPos) = ContentValues().withId(e.id).apply {
        put("ad_pos", e.adPos); put("day_show_count", e.dayShowCount); put("date", e.date)
    }

    private fun values(e: AdItem) = ContentValues().withId(e.id).apply {
        put("sdk", e.sdk); put("ad_id", e.adId); put("cpm", e.cpm); put("type", e.type); put("unfreeze_time", e.unfreezeTime)
    }

    private fun Cursor.int(name: String) = getInt(getColumnIndexOrThrow(name))
    private fun Cursor.str(name: String) = getString(getColumnIndexOrThrow(name))

    private fun adEntity(c: Cursor) = AdEntity(
        c.int("id"), c.int("sdk"), c.str("type"), c.int("bidding"), c.int("show_count"),
        c.getDouble(c.getColumnIndexOrThrow("day_cumulative_income")), c.int("last_cpm"), c.str("date_for_day_cumulative_income")
    )

    private fun adRequest(c: Cursor) = AdRequest(c.int("id"), c.int("sdk"), c.str("type"), c.int("cpm"), c.int("bidding"), c.int("row_num"))
    private fun adItem(c: Cursor) = AdItem(
        c.int("id"), c.int("sdk"), c.str("ad_id"), c.int("cpm"), c.str("type"), c.getLong(c.getColumnIndexOrThrow("unfreeze_time"))
    )

    private fun placeholders(n: Int) = List(n) { "?" }.joinToString(",")

    override suspend fun insertAdEntity(adEntity: AdEntity) = write("ad_entity", values(adEntity), true, adEntity.id)
    override suspend fun insertLoadAdSuc(loadAdSuc: AdRequest) = write("load_ad_suc", values(loadAdSuc), true, loadAdSuc.id)
    override suspend fun insertAdCount(ad_count: AdCountEntity) = write("ad_count", values(ad_count), true, ad_count.id)
    override suspend fun insertAdSuc(adSuc: AdPos) = write("ad_pos", values(adSuc), true, adSuc.id)
    override suspend fun insertAdIdFrozen(item: AdItem) = write("ad_id_frozen", values(item), true, item.id)
    override suspend fun updateAdCount(ad_count: AdCountEntity) = write("ad_count", values(ad_count), false, ad_count.id)
    override suspend fun updateAdEntity(adEntity: AdEntity) = write("ad_entity", values(adEntity), false, adEntity.id)
    override suspend fun updateLoadAdSuc(loadAdSuc: AdRequest) = write("load_ad_suc", values(loadAdSuc), false, loadAdSuc.id)
    override suspend fun updateAdSuc(adSuc: AdPos) = write("ad_pos", values(adSuc), false, adSuc.id)
    override suspend fun updateAdIdFrozen(item: AdItem) = write("ad_id_frozen", values(item), false, item.id)

    override suspend fun getAdCountByType(adTypeName: String): AdCountEntity? =
        query("SELECT * FROM ad_count WHERE type = ?", arrayOf(adTypeName)) {
            AdCountEntity(it.int("id"), it.str("type"), it.int("count"), it.str("date"))
        }.firstOrNull()

    override suspend fun getLastCpm(adTypeName: String): Int? =
        query("SELECT last_cpm FROM ad_entity WHERE sdk = 1 AND type = ? AND bidding = 1", arrayOf(adTypeName)) { it.getInt(0) }.firstOrNull()

    override suspend fun getDailyIncomeBySdk(date: String): List<AdIncome> =
        query("SELECT sdk, SUM(day_cumulative_income) total_income FROM ad_entity WHERE date_for_day_cumulative_income = ? GROUP BY sdk", arrayOf(date)) {
            AdIncome(it.getInt(0), it.getDouble(1))
        }

    override suspend fun getAdEntity(sdk: Int, type: String, bidding: Int): AdEntity? =
        query("SELECT * FROM ad_entity WHERE sdk = ? AND type = ? AND bidding = ?", arrayOf(sdk, type, bidding), ::adEntity).firstOrNull()

    override suspend fun getAdPos(adPos: String): AdPos? =
        query("SELECT * FROM ad_pos WHERE ad_pos = ?", arrayOf(adPos)) {
            AdPos(it.int("id"), it.str("ad_pos"), it.int("day_show_count"), it.str("date"))
        }.firstOrNull()

    override suspend fun getLoadAdSucByRow(rowNum: Int): AdRequest =
        query("SELECT * FROM load_ad_suc WHERE row_num = ?", arrayOf(rowNum), ::adRequest).first()

    override suspend fun countLoadAdSucByType(type: String, bidding: Int): Int =
        query("SELECT COUNT(*) FROM load_ad_suc WHERE type = ? AND bidding = ?", arrayOf(type, bidding)) { it.getInt(0) }.first()

    override suspend fun countLoadAdSucBySdk(sdk: Int, adTypeName: String, bidding: Int): Int =
        query("SELECT COUNT(*) FROM load_ad_suc WHERE sdk = ? AND type = ? AND bidding = ?", arrayOf(sdk, adTypeName, bidding)) { it.getInt(0) }.first()

    override suspend fun countLoadAdSucByTypes(bidding: Int, types: Array<String>): Int =
        query("SELECT COUNT(*) FROM load_ad_suc WHERE type IN (${placeholders(types.size)}) AND bidding = ?", arrayOf<Any?>(*types, bidding)) { it.getInt(0) }.first()

    override suspend fun countLoadAdSucBySdkAndTypes(sdk: Int, types: Array<String>, bidding: Int): Int =
        query("SELECT COUNT(*) FROM load_ad_suc WHERE sdk = ? AND bidding = ? AND type IN (${placeholders(types.size)})", arrayOf<Any?>(sdk, bidding, *types)) { it.getInt(0) }.first()

    override suspend fun getRecentLoadAdSucByType(adTypeName: String, bidding: Int, count: Int): List<AdRequest> =
        query("SELECT * FROM load_ad_suc WHERE type = ? AND bidding = ? ORDER BY row_num DESC LIMIT ?", arrayOf(adTypeName, bidding, count), ::adRequest)

    override suspend fun getRecentLoadAdSucBySdkAndType(sdk: Int, adTypeName: String, bidding: Int, count: Int): List<AdRequest> =
        query("SELECT * FROM load_ad_suc WHERE sdk = ? AND type = ? AND bidding = ? ORDER BY row_num DESC LIMIT ?", arrayOf(sdk, adTypeName, bidding, count), ::adRequest)

    override suspend fun queryLoadAdSucBySdk(sdk: Int, bidding: Int, types: Array<String>): List<AdRequest> =
        query("SELECT * FROM load_ad_suc WHERE sdk = ? AND bidding = ? AND type IN (${placeholders(types.size)}) ORDER BY row_num DESC", arrayOf<Any?>(sdk, bidding, *types), ::adRequest)

    override suspend fun getRecentLoadAdSucByTypes(bidding: Int, types: Array<String>): List<AdRequest> =
        query("SELECT * FROM load_ad_suc WHERE type IN (${placeholders(types.size)}) AND bidding = ? ORDER BY row_num DESC", arrayOf<Any?>(*types, bidding), ::adRequest)

    override suspend fun getAdIdFrozen(adId: String): AdItem? =
        query("SELECT * FROM ad_id_frozen WHERE ad_id = ?", arrayOf(adId), ::adItem).firstOrNull()

    override suspend fun getAllAdIdFrozen(): List<AdItem> = query("SELECT * FROM ad_id_frozen", arrayOf(), ::adItem)

    override suspend fun deleteExpiredAdIdFrozen(currentTime: Long) {
        db.openHelper.writableDatabase.delete("ad_id_frozen", "unfreeze_time <= ?", arrayOf<Any>(currentTime))
    }
}
