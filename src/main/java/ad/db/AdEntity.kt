package ad.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Shows and income of one network (sdk) and ad type, bidding or not; the day income resets by date. */
@Entity(tableName = "ad_entity")
data class AdEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val sdk: Int,
    val type: String,
    val bidding: Int,
    @ColumnInfo(name = "show_count") val showCount: Int,
    @ColumnInfo(name = "day_cumulative_income") val dayCumulativeIncome: Double,
    @ColumnInfo(name = "last_cpm") val lastCpm: Int,
    @ColumnInfo(name = "date_for_day_cumulative_income") val dateForDayCumulativeIncome: String,
)

/** A successful load (table load_ad_suc); row_num orders the loads. */
@Entity(tableName = "load_ad_suc")
data class AdRequest(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val sdk: Int,
    val type: String,
    val cpm: Int,
    val bidding: Int,
    @ColumnInfo(name = "row_num") val rowNum: Int,
)

/** Shows of a position on a day. */
@Entity(tableName = "ad_pos")
data class AdPos(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name = "ad_pos") val adPos: String,
    @ColumnInfo(name = "day_show_count") val dayShowCount: Int,
    val date: String,
)

/** A slot id kept from loading until unfreeze_time (table ad_id_frozen). */
@Entity(tableName = "ad_id_frozen")
data class AdItem(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val sdk: Int,
    @ColumnInfo(name = "ad_id") val adId: String,
    val cpm: Int,
    val type: String,
    @ColumnInfo(name = "unfreeze_time") val unfreezeTime: Long,
) {
    /** The network of the slot, as the reports name it. */
    val channel: Int get() = sdk
}

/** The income of one network on a day (getDailyIncomeBySdk). */
data class AdIncome(
    val sdk: Int,
    @ColumnInfo(name = "total_income") val totalIncome: Double,
)
