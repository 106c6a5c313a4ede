/*
 * ViewPager2 adapter creating one FavoritesItemFragment per TabInfo type; the caller sets tab
 * titles through a mediator.
 */
package com.lannedor.transport.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FavoritesPagerAdapter2(fragment: Fragment, private val tabInfo: List<TabInfo>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount() = tabInfo.size

    override fun createFragment(position: Int): Fragment =
        FavoritesItemFragment.newInstance(tabInfo[position].type)

    class TabInfo(val title: String, val type: Int)
}
