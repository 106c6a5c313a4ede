/*
 * Shows the favourites screen, with stop and route tabs in a ViewPager2. Below them is an Appodeal
 * banner, which is set up on activity creation and again on each resume whenever the app is not
 * paid.
 */
package com.lannedor.transport.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.appodeal.ads.Appodeal
import com.google.android.material.tabs.TabLayoutMediator
import com.lannedor.transport.R
import com.lannedor.transport.TransportApplication
import com.lannedor.transport.databinding.FragmentFavoritesBinding

class FavoritesFragment : Fragment() {

    /**
     * Assigned in onCreateView; any earlier access throws because it is lateinit.
     */
    private lateinit var bind: FragmentFavoritesBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bind = FragmentFavoritesBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        TransportApplication.trackAnalytics("FavoritesFragment")
        if (!isPaid()) {
            setupBannerView()
            Appodeal.show(requireActivity(), Appodeal.BANNER_VIEW)
        }
        setupViewPager()
    }

    override fun onResume() {
        super.onResume()
        if (!isPaid()) {
            setupBannerView()
            Appodeal.show(requireActivity(), Appodeal.BANNER_VIEW)
        }
    }

    /**
     * Setup Appodeal banner view. Set id to a banner container and adjust pager bottom padding
     * to prevent content from hiding under banner.
     */
    private fun setupBannerView() {
        bind.appodealBannerView.visibility = View.VISIBLE
        bind.pager.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.dp50))
        Appodeal.setBannerViewId(R.id.appodealBannerView)
    }

    /**
     * Throws if the application instance is null.
     */
    private fun isPaid() = TransportApplication.instance!!.isPaid

    private fun setupViewPager() {
        // The second value is the type handed to FavoritesItemFragment.newInstance: 2 for stops
        // and 1 for routes. The list order is the tab order.
        val tabs = listOf(
            FavoritesPagerAdapter2.TabInfo(getString(R.string.stops), 2),
            FavoritesPagerAdapter2.TabInfo(getString(R.string.routes), 1)
        )
        // A limit of 2 keeps both pages alive while the other one is shown.
        bind.pager.offscreenPageLimit = 2
        bind.pager.adapter = FavoritesPagerAdapter2(this, tabs)
        // Titles each tab from the same list by position, so tabs and pages stay aligned.
        TabLayoutMediator(bind.tabs, bind.pager) { tab, position ->
            tab.text = tabs[position].title
        }.attach()
    }
}
