/*
 * Declares the Room reads and writes for the ad tables ad_count, ad_entity, ad_pos, load_ad_suc
 * and ad_id_frozen. Inserts replace any row that clashes on a key, updates match rows by primary
 * key, and reads fetch one row, count rows, or list rows newest first by row_num. Every method
 * suspends, so callers must run it inside a coroutine.
 */
package ad.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface AdDao {
    // Insert operations
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAdEntity(adEntity: AdEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLoadAdSuc(loadAdSuc: AdRequest)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAdCount(ad_count: AdCountEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAdSuc(adSuc: AdPos)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAdIdFrozen(item: AdItem)

    // Update operations
    @Update(entity = AdCountEntity::class)
    suspend fun updateAdCount(ad_count: AdCountEntity)

    @Update(entity = AdEntity::class)
    suspend fun updateAdEntity(adEntity: AdEntity)

    @Update(entity = AdRequest::class)
    suspend fun updateLoadAdSuc(loadAdSuc: AdRequest)

    @Update(entity = AdPos::class)
    suspend fun updateAdSuc(adSuc: AdPos)

    @Update(entity = AdItem::class)
    suspend fun updateAdIdFrozen(item: AdItem)

    // Query operations
    @Query("SELECT * FROM ad_count WHERE type = :adTypeName")
    suspend fun getAdCountByType(adTypeName: String): AdCountEntity?

    @Query("SELECT last_cpm FROM ad_entity WHERE sdk = 1 AND type = :adTypeName AND bidding = 1")
    suspend fun getLastCpm(adTypeName: String): Int?

    @Query("SELECT sdk, SUM(day_cumulative_income) total_income FROM ad_entity WHERE date_for_day_cumulative_income = :date GROUP BY sdk")
    suspend fun getDailyIncomeBySdk(date: String = util.ConfigTable.formatDate(System.currentTimeMillis())): List<AdIncome>

    /**
     * getLastCpm fixes sdk and bidding to 1, while this query takes all three keys; it returns
     * null when no row matches.
     */
    @Query("SELECT * FROM ad_entity WHERE sdk = :sdk AND type = :type AND bidding = :bidding")
    suspend fun getAdEntity(sdk: Int, type: String, bidding: Int): AdEntity?

    @Query("SELECT * FROM ad_pos WHERE ad_pos = :adPos")
    suspend fun getAdPos(adPos: String): AdPos?

    @Query("SELECT * FROM load_ad_suc WHERE row_num = :rowNum")
    suspend fun getLoadAdSucByRow(rowNum: Int): AdRequest

    /**
     * These four counts give the number of load_ad_suc rows for one type or a set of types, either
     * across all sdks or for one sdk, always at a single bidding value.
     */
    @Query("SELECT COUNT(*) FROM load_ad_suc WHERE type = :type AND bidding = :bidding")
    suspend fun countLoadAdSucByType(type: String, bidding: Int): Int

    @Query("SELECT COUNT(*) FROM load_ad_suc WHERE sdk = :sdk AND type = :adTypeName AND bidding = :bidding")
    suspend fun countLoadAdSucBySdk(sdk: Int, adTypeName: String, bidding: Int): Int

    /**
     * Room turns :types into one bound parameter per array item, so an array of 3 types becomes IN
     * (?, ?, ?).
     */
    @Query("SELECT COUNT(*) FROM load_ad_suc WHERE type IN (:types) AND bidding = :bidding")
    suspend fun countLoadAdSucByTypes(bidding: Int, types: Array<String>): Int

    @Query("SELECT COUNT(*) FROM load_ad_suc WHERE sdk = :sdk AND bidding = :bidding AND type IN (:types)")
    suspend fun countLoadAdSucBySdkAndTypes(sdk: Int, types: Array<String>, bidding: Int): Int

    /**
     * LIMIT keeps only the newest rows by row_num; with count 5 and 12 matching rows, the 5
     * highest row_num values come back.
     */
    @Query("SELECT * FROM load_ad_suc WHERE type = :adTypeName AND bidding = :bidding ORDER BY row_num DESC LIMIT :count")
    suspend fun getRecentLoadAdSucByType(adTypeName: String, bidding: Int, count: Int): List<AdRequest>

    @Query("SELECT * FROM load_ad_suc WHERE sdk = :sdk AND type = :adTypeName AND bidding = :bidding ORDER BY row_num DESC LIMIT :count")
    suspend fun getRecentLoadAdSucBySdkAndType(sdk: Int, adTypeName: String, bidding: Int, count: Int): List<AdRequest>

    /**
     * Returns every matching row, newest first. Room checks query parameters against method
     * parameters, so this query must be kept in step with the signature.
     */
    @Query("SELECT * FROM load_ad_suc WHERE sdk = :sdk AND bidding = :bidding AND type IN (:types) ORDER BY row_num DESC")
    suspend fun queryLoadAdSucBySdk(sdk: Int, bidding: Int, types: Array<String>): List<AdRequest>

    /**
     * Like queryLoadAdSucBySdk, this returns every matching row, newest first.
     */
    @Query("SELECT * FROM load_ad_suc WHERE type IN (:types) AND bidding = :bidding ORDER BY row_num DESC")
    suspend fun getRecentLoadAdSucByTypes(bidding: Int, types: Array<String>): List<AdRequest>

    /**
     * Returns null when the id has no row in ad_id_frozen.
     */
    @Query("SELECT * FROM ad_id_frozen WHERE ad_id = :adId")
    suspend fun getAdIdFrozen(adId: String): AdItem?

    @Query("SELECT * FROM ad_id_frozen")
    suspend fun getAllAdIdFrozen(): List<AdItem>

    /**
     * The default time is taken at each call. A row whose unfreeze_time equals that moment counts
     * as expired and is deleted too.
     */
    @Query("DELETE FROM ad_id_frozen WHERE unfreeze_time <= :currentTime")
    suspend fun deleteExpiredAdIdFrozen(currentTime: Long = System.currentTimeMillis())
}
