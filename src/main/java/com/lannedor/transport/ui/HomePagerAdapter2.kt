/*
 * ViewPager2 counterpart of HomePagerAdapter: pages and their count come from
 * TransportTypeIcon.getModes(), read again on each call, with one TransportNumberListFragment per
 * mode built from its type id.
 */
package com.lannedor.transport.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ui.stoplist.TransportTypeIcon

class HomePagerAdapter2(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val config: Array<TransportTypeIcon>
        get() = TransportTypeIcon.getModes()

      override fun createFragment(position: Int): Fragment {
          val typeId = config[position].type.typeId
          return TransportNumberListFragment.newInstance(typeId)
      }

      override fun getItemCount(): Int {
          return config.size
      }
    }
