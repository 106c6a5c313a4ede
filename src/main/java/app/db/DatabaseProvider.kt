/*
 * Returns one shared AppDatabase held in AppDatabase.INSTANCE, building it on the first call with
 * Room under the name transport-database and the migrations 1_2 through 6_7. Later calls skip the
 * builder and return that instance.
 */
package app.db

import android.content.Context
import androidx.room.Room
import com.lannedor.transport.db.AppDatabase

object DatabaseProvider {
    @JvmStatic
    fun getDatabase(context: Context): AppDatabase {
        if (AppDatabase.INSTANCE == null) {
            val builder = Room.databaseBuilder(context, AppDatabase::class.java, "transport-database")
            builder.addMigrations(
                AppDatabase.MIGRATION_1_2, AppDatabase.MIGRATION_2_3, AppDatabase.MIGRATION_3_4,
                AppDatabase.MIGRATION_4_5, AppDatabase.MIGRATION_5_6, AppDatabase.MIGRATION_6_7
            )
            AppDatabase.INSTANCE = builder.build()
        }
        return AppDatabase.INSTANCE!!
    }
}
