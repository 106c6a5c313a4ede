/*
 * Observes stop-screen LiveData for StopFragment in one of two modes chosen by variant. Variant 0
 * takes a list of calendars and groups those with equal days into pages. It sorts the pages with
 * DayGroupComparator, installs a CalendarPagerAdapter on the fragment's pager, links the tabs to
 * it and may move to the second page. Any other variant records whether a value is present as the
 * favorite flag and refreshes the fragment's icon.
 */
package ui.stoplist;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import androidx.collection.ArraySet;

import com.lannedor.transport.data.Calendar;
import com.lannedor.transport.databinding.FragmentStopBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CalendarObserver implements Observer {
    public final int variant;
    public final StopFragment fragment;

    public CalendarObserver(StopFragment stopFragment, int variant) {
        this.variant = variant;
        this.fragment = stopFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        StopFragment stopFragment = this.fragment;
        switch (this.variant) {
            case 0:
                List<Calendar> calendars = (List) obj;
                ViewPager viewPager = stopFragment.binding.pager;
                FragmentManager childFragmentManager = stopFragment.getChildFragmentManager();
                ArrayList pages = new ArrayList();
                // groups calendars that share the same days into one page each
                ArraySet seen = new ArraySet(0);
                for (Calendar calendar : calendars) {
                    if (!seen.contains(calendar)) {
                        ArraySet sameDays = new ArraySet(0);
                        sameDays.add(calendar);
                        seen.add(calendar);
                        // The inner scan covers the whole list, itself included. If equalsDays
                        // holds between A and C but not with B, then A's scan collects C, C is
                        // later skipped as already seen, and B starts its own page.
                        for (Calendar other : calendars) {
                            if (calendar.equalsDays(other)) {
                                sameDays.add(other);
                                seen.add(other);
                            }
                        }
                        pages.add(new ArrayList(sameDays));
                    }
                }
                Collections.sort(pages, new DayGroupComparator());
                // With an empty calendar list, pages is empty and the adapter reports zero pages,
                // so the weekend check below never moves the pager.
                viewPager.setAdapter(new CalendarPagerAdapter(stopFragment, childFragmentManager, pages));
                FragmentStopBinding binding = stopFragment.binding;
                binding.tabs.setupWithViewPager(binding.pager);
                java.util.Calendar now = java.util.Calendar.getInstance();
                now.setTimeInMillis(System.currentTimeMillis());
                // Saturday and Sunday select the second page, but only when more than one page
                // exists.
                int dayOfWeek = now.get(java.util.Calendar.DAY_OF_WEEK);
                if (dayOfWeek == java.util.Calendar.SATURDAY || dayOfWeek == java.util.Calendar.SUNDAY) {
                    if (stopFragment.binding.pager.getAdapter().getCount() > 1) {
                        stopFragment.binding.pager.setCurrentItem(1);
                        return;
                    }
                    return;
                }
                return;
            default:
                // obj is used only as present or absent: any non-null value marks the stop as a
                // favorite before the icon is redrawn, and null clears it.
                stopFragment.isFavorite = obj != null;
                stopFragment.updateFavoriteIcon();
                return;
        }
    }
}
