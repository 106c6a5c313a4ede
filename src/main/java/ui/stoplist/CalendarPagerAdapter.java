/*
 * Supplies the stop pager with one page per calendar group. Each tab title comes from the group's
 * first calendar. Each page is a TimetableFragment built from the owning StopFragment's route,
 * direction and stop, plus the group's service ids and the page position.
 */
package ui.stoplist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lannedor.transport.data.Calendar;
import com.lannedor.transport.ui.TimetableFragment;

import java.util.ArrayList;
import java.util.List;

public final class CalendarPagerAdapter extends FragmentStatePagerAdapter {
    public final StopFragment fragment;
    public final ArrayList<List<Calendar>> pages;

    public CalendarPagerAdapter(StopFragment stopFragment, FragmentManager fragmentManager, ArrayList<List<Calendar>> pages) {
        super(fragmentManager);
        this.fragment = stopFragment;
        this.pages = pages;
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Groups built by CalendarObserver hold at least the calendar that started them, so get(0)
        // has an element for them.
        return this.fragment.getContext().getString(this.pages.get(position).get(0).getWeekdaysTitle());
    }

    @Override
    public final Fragment getItem(int position) {
        // One timetable page per day group, over the service ids of its calendars.
        ArrayList<String> serviceIds = new ArrayList<>();
        for (Calendar calendar : this.pages.get(position)) {
            serviceIds.add(calendar.getServiceId_());
        }
        return TimetableFragment.newInstance(fragment.getRoute(), fragment.isDirectionAB(), serviceIds, fragment.getStop().getId(), position);
    }
}
