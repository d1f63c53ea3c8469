/*
 * Pairs a pager page's tab title with the fragment shown on it.
 */
package com.pelvara.rjmp.models

import androidx.fragment.app.Fragment

data class ViewPagerModel(var title: String, var fragment: Fragment)
