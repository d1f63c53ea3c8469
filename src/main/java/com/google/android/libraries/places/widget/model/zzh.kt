/*
 * Wraps one Int for passing through a Parcel, comparing and hashing by that value.
 */
package com.google.android.libraries.places.widget.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.libraries.places.R

/** Wrapper class to use for Parcelables. */
internal class zzh(private val zza: Int) : Parcelable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is zzh) return false
    return zza == other.zza
  }

  /**
   * Hashing by the Int keeps hashCode consistent with equals.
   */
  override fun hashCode(): Int = zza

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The parcel holds just this one Int.
    parcel.writeInt(zza)
  }

  override fun describeContents(): Int = 0

  companion object {
    init {
      val locationOnIcon = R.drawable.location_on_icon
    }

    @JvmField
    val CREATOR: Parcelable.Creator<zzh> = zzg()
  }
}
