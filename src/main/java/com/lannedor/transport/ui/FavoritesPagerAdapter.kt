/*
 * ViewPager adapter that creates one FavoritesItemFragment per TabInfo, passing its type and using
 * its title as the page title.
 */
package com.lannedor.transport.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class FavoritesPagerAdapter(fm: FragmentManager, private val tabInfo: List<TabInfo>) :
    FragmentStatePagerAdapter(fm) {

    override fun getCount() = tabInfo.size

    override fun getItem(position: Int): Fragment {
        return FavoritesItemFragment.newInstance(tabInfo[position].type)
    }

    class TabInfo(val title: String, val type: Int)

    override fun getPageTitle(position: Int): CharSequence? = tabInfo[position].title

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes notifyDataSetChanged recreate every page instead of keeping existing
        // fragments.
        return POSITION_NONE
    }
}
