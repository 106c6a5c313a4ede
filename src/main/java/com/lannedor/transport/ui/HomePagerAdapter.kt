/*
 * Feeds a FragmentStatePagerAdapter one page per TabConfig.config entry, each a
 * TransportNumberListFragment for that entry's transport type id; the array is read afresh on
 * every call.
 */
package com.lannedor.transport.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class HomePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private val config: Array<TabConfig>
        get() = TabConfig.config

    override fun getCount(): Int {
        return config.size
    }

    override fun getItem(position: Int): Fragment {
        val typeId = config[position].transportType.typeId
        return TransportNumberListFragment.newInstance(typeId)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return ""
    }
    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
        return POSITION_NONE
    }
}
