package com.google.android.libraries.places.widget.model

import android.os.Parcel
import android.os.Parcelable

/** Rebuilds zzh from the one int that zzh writes. */
internal class zzg : Parcelable.Creator<zzh> {
  override fun createFromParcel(parcel: Parcel): zzh = zzh(parcel.readInt())

  override fun newArray(size: Int): Array<zzh?> = arrayOfNulls(size)
}
