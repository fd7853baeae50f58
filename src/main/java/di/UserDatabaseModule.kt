package di

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import app.actions.ActionLambda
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
            // The migrations: ActionLambda kinds 0-5, in order, take versions 1 to 7.
            .addMigrations(*Array(6) { kind -> Migration(kind + 1, kind + 2) { ActionLambda(kind)(it) } })
            .build()

    @Provides
    fun topicSubscriptions(database: UserDatabase): TopicSubscriptionDatabase = database.topicSubscriptionDao()
}
