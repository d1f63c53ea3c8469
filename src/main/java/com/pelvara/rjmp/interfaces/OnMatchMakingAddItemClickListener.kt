/*
 * Reports by list position which birth date, birth time, birth place or nanihal gotra field was
 * tapped.
 */
package com.pelvara.rjmp.interfaces

interface OnMatchMakingAddItemClickListener {
    fun onBirthDateItemClick(position: Int)

    fun onBirthTimeItemClick(position: Int)

    fun onBirthPlaceItemClick(position: Int)

    fun onNanihalGotraItemClick(position: Int)

}
