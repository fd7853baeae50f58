package app.messaging

import android.os.IBinder

/** A Play Services messenger (`IMessengerCompat`) reached through [binder]. */
class CompatMessenger(val binder: IBinder)
