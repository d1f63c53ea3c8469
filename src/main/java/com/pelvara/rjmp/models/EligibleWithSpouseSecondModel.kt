/*
 * Holds a single Int named image, with data-class equality, hashing and copy.
 */
package com.pelvara.rjmp.models

data class EligibleWithSpouseSecondModel(var image: Int) {
}
