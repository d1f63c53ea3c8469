/*
 * Shows a member profile as three swipeable fragment tabs (RegisteredInfoFragment,
 * ProfessionalDetailsFragment, FamilyInfoFragment) under a toolbar whose right button starts
 * editing on the first two tabs. onCreate sets up the toolbar and calls init(), which builds the
 * tab list, the pager adapter and a page listener. If the user is logged in, a pending Firebase
 * dynamic link can overwrite the shared ApplicationLoader profile state and call init() again;
 * otherwise the login screen opens. positionForFragment, kept current by the page listener, picks
 * the fragment that gets edit clicks, activity results and permission results. The adapter shares
 * the fragment list and writes restored instances back into it.
 */
package com.pelvara.rjmp.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.R
import com.pelvara.rjmp.databinding.ActivityViewProfileBinding
import com.pelvara.rjmp.databinding.ToolbarMainTabBinding
import com.pelvara.rjmp.fragments.FamilyInfoFragment
import com.pelvara.rjmp.fragments.ProfessionalDetailsFragment
import com.pelvara.rjmp.fragments.RegisteredInfoFragment
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.LoginHelper
import com.pelvara.rjmp.models.ViewPagerModel
import com.pelvara.rjmp.utils.Utility
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

class ViewProfileActivity:AppCompatActivity(){

    private lateinit var binding: ActivityViewProfileBinding
    /**
     * Toolbar binding nested in the activity layout; the title, tabs and left and right buttons
     * are all reached through it.
     */
    private lateinit var appBarbinding: ToolbarMainTabBinding
    /**
     * Each entry pairs a tab title with its fragment, indexed by pager position; init() replaces
     * the whole list on every call.
     */
    private var viewPagerModels = arrayListOf<ViewPagerModel>()
    private lateinit var pagerAdapter: PagerAdapter


    /**
     * Pager position used to route clicks and results to a fragment. It starts at 0, the first
     * tab, and both onPageScrolled and onPageSelected write it, so during a drag it can name the
     * page to the left of the one shown.
     */
    internal var positionForFragment =0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityViewProfileBinding.inflate(layoutInflater)
        appBarbinding = binding.appBar
        setContentView(binding.root)

        // All setup shares one try, so an exception at any step is only logged and every later
        // step, the login check included, is skipped.
        try {
            setSupportActionBar(appBarbinding.toolBar)
            appBarbinding.tvTitle.text = "RJMP - " +resources.getString(R.string.str_view_profile)
            appBarbinding.tvTitle.isSelected=true
            // Stays hidden until init() checks isLoggedUser.
            appBarbinding.llRight.visibility = View.INVISIBLE
            appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)
            appBarbinding.llLeft.setOnClickListener { onClickLeft() }
            // The right button does nothing on its own; onClickRight dispatches on
            // positionForFragment.
            appBarbinding.llRight.setOnClickListener { onClickRight() }
            ApplicationLoader.getInstance().placesClient

            // The pager is built before the login check, so it also exists when the activity goes
            // on to the login screen.
            init()

            if (LoginHelper.getInstance().isLoggedIn()) {
                // The link data comes from the launching intent; the empty failure listener drops
                // errors, which leaves the pages from the first init().
                val pendingDynamicLinkDataTask: Task<PendingDynamicLinkData> = FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnFailureListener { }

                // A dynamic link switches the screen to the profile it names
                pendingDynamicLinkDataTask.addOnSuccessListener {
                    // With no pending link, `it` is null and the screen keeps the profile from the
                    // first init().
                    if (it != null && intent != null) {
                        val deepLink = it.link
                        // A link without a decimal profileId leaves the screen as it is.
                        val profileId = deepLink?.getQueryParameter("profileId")?.toIntOrNull()
                            ?: return@addOnSuccessListener
                        // Global state is overwritten before init() rebuilds the pager, because
                        // init() and the page listener read isLoggedUser to decide whether the
                        // edit button shows. With isLoggedUser false, the linked profile opens
                        // with the button hidden.
                        ApplicationLoader.getInstance().memberId = profileId
                        ApplicationLoader.getInstance().loginName = ""
                        ApplicationLoader.getInstance().isLoggedUser = false
                        ApplicationLoader.getInstance().isShowCall = true
                        ApplicationLoader.getInstance().isShowMemberData = false
                        ApplicationLoader.getInstance().imagePath = ""

                        // A second init() replaces the list and adapter with new fragment
                        // instances, and the tabs are rebuilt from the new adapter.
                        init()
                    }
                }
            } else {
                // Not logged in: the login screen opens and this activity finishes.
                Utility.callNewActivity(this, LoginActivity::class.java)
                finish()
            }
        }catch (e:Exception)
        {
            LogHelper.e("oncreateex",e.message ?: e.toString())
        }

    }

    /**
     * Builds the three pages, wires them to the pager and tabs, and installs the listener that
     * shows or hides the edit button and resets the fragments. Both onCreate and the dynamic-link
     * handler call it.
     */
    private fun init()
    {
        try {
            // Only the logged-in user's own profile shows the edit button; the listeners below
            // check the same flag again.
            if (ApplicationLoader.getInstance().isLoggedUser) {
                appBarbinding.llRight.visibility = View.VISIBLE
            } else {
                appBarbinding.llRight.visibility = View.INVISIBLE
            }

            // A new list is needed because the adapter built below keeps its own reference to the
            // list it is given.
            viewPagerModels = arrayListOf<ViewPagerModel>()
            viewPagerModels.add(
                ViewPagerModel(
                    resources.getString(R.string.str_registered_info),
                    RegisteredInfoFragment()
                )
            )
            viewPagerModels.add(
                ViewPagerModel(
                    resources.getString(R.string.str_professional_details),
                    ProfessionalDetailsFragment()
                )
            )
            viewPagerModels.add(
                ViewPagerModel(
                    resources.getString(R.string.str_family_info),
                    FamilyInfoFragment()
                )
            )
            // With three pages, a limit of 2 keeps every page alive from any position: from page
            // 0, pages 1 and 2 are both within two steps. So the fragments stay attached for
            // reset() and the forwarded calls.
            binding.viewPager.offscreenPageLimit = 2
            pagerAdapter = PagerAdapter(supportFragmentManager, viewPagerModels)
            binding.viewPager.adapter = pagerAdapter
            // One tab is created per adapter page, each titled with getPageTitle.
            appBarbinding.tabLayout.setupWithViewPager(binding.viewPager)
            binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override
                fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // This callback fires repeatedly while a drag is in progress. During scrolling,
                    // position is the leftmost page on screen; reset() runs only for a page other
                    // than the selected one, so a drag that ends on the same tab keeps its edits.
                    positionForFragment = position
                    val notSelected = position != binding.viewPager.currentItem
                    // For users who are not logged in, the button stays as init() set it and no
                    // fragment is reset.
                    if (ApplicationLoader.getInstance().isLoggedUser) {
                        // Example: dragging from tab 1 toward tab 0 reports position 0 while
                        // currentItem is still 1, so page 0 is reset and the button shows.
                        // Dragging from tab 1 toward tab 2 reports 1, so nothing is reset.
                        when (positionForFragment) {
                            0 -> {
                                appBarbinding.llRight.visibility = View.VISIBLE
                                if (notSelected) (viewPagerModels.get(positionForFragment)
                                    .fragment as RegisteredInfoFragment)
                                    .reset()
                            }
                            1 -> {
                                appBarbinding.llRight.visibility = View.VISIBLE
                                if (notSelected) (viewPagerModels.get(positionForFragment)
                                    .fragment as ProfessionalDetailsFragment)
                                    .reset()
                            }
                            // The family tab has no edit action, so the button is hidden there.
                            2 -> appBarbinding.llRight.visibility = View.INVISIBLE
                        }
                    }
                }

                override
                fun onPageSelected(position: Int) {
                    positionForFragment = position
                    // After a settled page change, the newly selected fragment is always reset,
                    // for the logged-in user, on tabs 0 and 1.
                    if (ApplicationLoader.getInstance().isLoggedUser) {
                        when (positionForFragment) {
                            0 -> {
                                appBarbinding.llRight.visibility = View.VISIBLE
                                (viewPagerModels.get(positionForFragment)
                                    .fragment as RegisteredInfoFragment)
                                    .reset()
                            }
                            1 -> {
                                appBarbinding.llRight.visibility = View.VISIBLE
                                (viewPagerModels.get(positionForFragment)
                                    .fragment as ProfessionalDetailsFragment)
                                    .reset()
                            }
                            2 -> appBarbinding.llRight.visibility = View.INVISIBLE
                        }
                    }
                    // Closes any keyboard left open by an edit field on the previous page.
                    Utility.hideKeyboard(this@ViewProfileActivity, appBarbinding.tabLayout)
                }

                override
                fun onPageScrollStateChanged(state: Int) {}
            })
            // Posted so that it runs after setupWithViewPager has created the tabs. Each tab's
            // default view is then swapped for the tab_view_profile layout showing the same title.
            appBarbinding.tabLayout.post {
                val tabCount: Int = appBarbinding.tabLayout.getTabCount()
                for (i in 0 until tabCount) {
                    // Inflated with no parent because the tab adopts the view as its custom view.
                    val view: View = LayoutInflater.from(this).inflate(R.layout.tab_view_profile, null)
                    val textView = view.findViewById<TextView>(R.id.tvText)
                    textView.setText(pagerAdapter.getPageTitle(i))
                    val tab: TabLayout.Tab? = appBarbinding.tabLayout.getTabAt(i)
                    tab?.customView = view
                }
            }
        }catch (e:Exception)
        {
            LogHelper.e("initex",e.message ?: e.toString())
        }
    }

    /**
     * getItem hands back the instance stored in the list, so the fragments the activity calls are
     * the ones the pager shows. After a re-creation the pager restores its saved fragments
     * without getItem; instantiateItem puts those in the list instead.
     */
    inner class PagerAdapter
        (fm: FragmentManager, private val viewPagerModels: ArrayList<ViewPagerModel>) :
        FragmentStatePagerAdapter(fm) {

        // The pager calls this only for pages that have no saved state.
        override
        fun getItem(position: Int): Fragment {
            return viewPagerModels.get(position).fragment
        }

        override
        // The base class may return a fragment restored from saved state instead of calling
        // getItem. Storing it keeps the casts and calls in this activity pointed at the fragment
        // the pager actually shows.
        fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            viewPagerModels.get(position).fragment = fragment
            return fragment
        }

        override
        fun getCount(): Int {
            // Three, the count init() always adds.
            return viewPagerModels.size
        }

        override
        fun getPageTitle(position: Int): CharSequence {
            return viewPagerModels.get(position).title
        }
    }

    /**
     * Edit action for the current tab: position 0 calls onClickEdit, position 1 calls setEditMode,
     * and position 2 does nothing. The type checks skip the call if the stored fragment is of
     * another class.
     */
    fun onClickRight()
    {
        if (positionForFragment==0)
        {
            if (viewPagerModels.get(positionForFragment).fragment is RegisteredInfoFragment)
            {
                (viewPagerModels.get(positionForFragment).fragment as RegisteredInfoFragment)
                    .onClickEdit()
            }
        }else if (positionForFragment==1)
        {
            if (viewPagerModels.get(positionForFragment).fragment is ProfessionalDetailsFragment)
            {
                (viewPagerModels.get(positionForFragment).fragment as ProfessionalDetailsFragment)
                    .setEditMode()
            }
        }
    }

    fun onClickLeft()
    {
        // Back arrow in the toolbar, same path as the system back key.
        onBackPressed()
    }

    override fun onBackPressed() {
        // Utility.killActivity runs after the default back handling.
        super.onBackPressed()
        Utility.killActivity(this)
    }

    /**
     * Results are passed only to the fragment at positionForFragment, and only if it is a
     * RegisteredInfoFragment or a ProfessionalDetailsFragment. A result that arrives while the
     * family tab is current goes to no fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (viewPagerModels.get(positionForFragment).fragment is RegisteredInfoFragment)
        {
            (viewPagerModels.get(positionForFragment).fragment as
                    RegisteredInfoFragment).onActivityResult(requestCode, resultCode, data)
        }
        else if(viewPagerModels.get(positionForFragment).fragment is ProfessionalDetailsFragment)
        {
            (viewPagerModels.get(positionForFragment).fragment as
                    ProfessionalDetailsFragment).onActivityResult(requestCode, resultCode, data)

        }
    }

    /**
     * Permission results go only to a RegisteredInfoFragment at the current position; other tabs
     * get nothing from here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (viewPagerModels.get(positionForFragment).fragment is RegisteredInfoFragment)
        {
            (viewPagerModels.get(positionForFragment).fragment as
                    RegisteredInfoFragment).onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

}
