package di

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import com.synotec.source.core.db.user.UserDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import subscriptions.TopicSubscriptionDatabase

/** The on-device user database (Room finds the generated `UserDatabase_Impl` by name) and its DAOs. */
@Module
@InstallIn(SingletonComponent::class)
object UserDatabaseModule {

    @Provides
    @Singleton
    fun userDatabase(@ApplicationContext context: Context): UserDatabase =
        Room.databaseBuilder(context, UserDatabase::class.java, "user_database")
            // The first commit's migrations (ActionLambda kinds 0-5, in order): versions 1 to 7.
            .addMigrations(
                Migration(1, 2) { it.execSQL("DELETE FROM AmpMessages WHERE title='Background-Sync Content Changed Notification'") },
                Migration(2, 3) { it.execSQL("ALTER TABLE AmpMessages ADD COLUMN subtitle TEXT NOT NULL DEFAULT ''") },
                Migration(3, 4) {},
                Migration(4, 5) { it.execSQL("ALTER TABLE TopicSubscriptions ADD COLUMN lastModified TEXT NOT NULL DEFAULT ''") },
                Migration(5, 6) {},
                Migration(6, 7) { it.execSQL("ALTER TABLE AmpMessages ADD COLUMN ctaText TEXT NOT NULL DEFAULT ''") },
            )
            .build()

    @Provides
    fun topicSubscriptions(database: UserDatabase): TopicSubscriptionDatabase = database.topicSubscriptionDao()
}
