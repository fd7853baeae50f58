/*
 * Lets a dialog's destination id and arguments travel in a Parcel. writeToParcel writes the id and
 * then the bundle, and CREATOR reads them back in that same order.
 */
package navhost

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/** A postponed dialog as stored in a back stack entry's arguments. */
class ParcelDialog(val resId: Int, val args: Bundle?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resId)
        dest.writeBundle(args)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelDialog> {
            // The class's own class loader lets the classes inside the bundle be unparcelled.
            override fun createFromParcel(source: Parcel) =
                ParcelDialog(source.readInt(), source.readBundle(ParcelDialog::class.java.classLoader))

            override fun newArray(size: Int): Array<ParcelDialog?> = arrayOfNulls(size)
        }
    }
}
