package com.talrobex.newad.db

import androidx.room.Database
import androidx.room.RoomDatabase
import ad.db.AdConfigEntity
import ad.db.AdCountEntity
import ad.db.AdDao
import ad.db.AdItem
import ad.db.AdLogEntity
import ad.db.AdRecordEntity

/**
 * Room requires a version bump and a migration whenever these entities or their columns change.
 */
@Database(entities = [AdRecordEntity::class, AdLogEntity::class, AdConfigEntity::class, AdCountEntity::class, AdItem::class], version = 2)
abstract class AdDatabase : RoomDatabase() {
    abstract fun adDao(): AdDao
}
