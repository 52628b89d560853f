/*
 * Declares the Room database over five ad entity tables at schema version 2, reached through a
 * single AdDao.
 */
package com.talrobex.newad.db

import androidx.room.Database
import androidx.room.RoomDatabase
import ad.db.AdCountEntity
import ad.db.AdDao
import ad.db.AdItem
import ad.db.AdEntity
import ad.db.AdPos
import ad.db.AdRequest

@Database(entities = [AdEntity::class, AdRequest::class, AdPos::class, AdCountEntity::class, AdItem::class], version = 2)
abstract class AdDatabase : RoomDatabase() {
    abstract fun adDao(): AdDao
}
