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

    public CalendarPagerAdapter(StopFragment stopFragment, FragmentManager fragmentManager, ArrayList<List<Calendar>> arrayList) {
        super(fragmentManager);
        this.fragment = stopFragment;
        this.pages = arrayList;
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // The title comes from the page's first calendar. Pages built by CalendarObserver always
        // hold at least one calendar, so get(0) succeeds for them.
        return this.fragment.getContext().getString(this.pages.get(i).get(0).getWeekdaysTitle());
    }

    @Override
    public final Fragment getItem(int i) {
        // One timetable page per day group, over the service ids of its calendars.
        ArrayList<String> serviceIds = new ArrayList<>();
        for (Calendar calendar : this.pages.get(i)) {
            serviceIds.add(calendar.getServiceId_());
        }
        return TimetableFragment.newInstance(fragment.getRoute(), fragment.isDirectionAB(), serviceIds, fragment.getStop().getId(), i);
    }
}
