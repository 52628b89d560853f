/*
 * Room entity mapped to the "statist" table; it declares no fields.
 */
package statistics;

import androidx.room.Entity;

@Entity(tableName = "statist")
public final class StatistEntity {
}
