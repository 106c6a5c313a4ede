/*
 * Shows one ViewPager2 page per transport mode using HomePagerAdapter2. The tabs carry custom icon
 * and label views built from TransportTypeIcon modes. The fragment listens for SyncFinishedEvent
 * on EventBus only while resumed. When that event arrives, it refreshes the pages and rebuilds the
 * custom tab views.
 */
package com.lannedor.transport.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lannedor.transport.R
import com.lannedor.transport.TransportApplication
import com.lannedor.transport.databinding.FragmentHomeBinding
import com.lannedor.transport.event.SyncFinishedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import ui.stoplist.TransportTypeIcon

class HomeFragment : Fragment() {

    private lateinit var bind: FragmentHomeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bind = FragmentHomeBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        TransportApplication.trackAnalytics("HomeFragment")
        setupViewPager()
    }

    override fun onResume() {
        super.onResume()
        // Registering in onResume and unregistering in onPause keeps the pair balanced. A sync
        // that finishes while the fragment is paused is not seen.
        EventBus.getDefault().register(this)
        Timber.d("@@ onResume")
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        Timber.d("@@ onPause")
    }

    private fun setupViewPager() {
        // Keeps up to five pages on each side alive offscreen.
        bind.pager.offscreenPageLimit = 5
        bind.pager.adapter = HomePagerAdapter2(this)
        setupTabLayout(bind.pager)
    }

    private fun setupTabLayout(pager: ViewPager2) {
        // More than four pages gives scrollable tabs, for example 5 pages scroll and 4 stay fixed.
        // A missing adapter counts as 0.
        bind.tabs.tabMode = if ((pager.adapter?.itemCount ?: 0) > 4)
            TabLayout.MODE_SCROLLABLE
        else TabLayout.MODE_FIXED
        TabLayoutMediator(bind.tabs, bind.pager) { tab, position ->
            tab.text = ""
        }.attach()
        setupCustomTabViews()
    }

    private fun setupCustomTabViews() {
        // TransportTypeIcon.getModes() needs at least as many entries as there are tabs, or the
        // lookup below goes out of bounds.
        for (i in 0 until bind.tabs.tabCount) {
            val tab = bind.tabs.getTabAt(i)
            // Tab i reads TransportTypeIcon mode i (icon, colour, label), so the modes' order must
            // match the adapter's.
            val icon = resources.getDrawable(
                TransportTypeIcon.getModes()[i].iconRes,
                activity?.theme
            )
            icon.setTint(resources.getColor(TransportTypeIcon.getModes()[i].type.colorRes))
            val tabView = LayoutInflater.from(activity)
                .inflate(R.layout.tab_custom, null) as TextView
            tabView.text = getString(TransportTypeIcon.getModes()[i].type.labelRes)
            tabView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
            tabView.setTextColor(resources.getColorStateList(R.color.tabs_icon_color_selector))
            // The tab cannot be null here because i stays below tabCount.
            tab!!.customView = tabView
        }
    }

    private fun notifyDataSetChanged() {
        bind.pager.adapter?.notifyDataSetChanged()
        // The attached TabLayoutMediator rebuilds its tabs when the adapter data changes, which
        // drops the custom views, so they are set up again.
        setupCustomTabViews()
    }

    /**
     * Refresh pages and tab views when sync finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncFinishedEvent(e: SyncFinishedEvent) {
        notifyDataSetChanged()
    }
}
