package ui.stoplist;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.p1_2;

import com.lannedor.transport.data.Calendar;

import java.util.ArrayList;
import java.util.List;

public final class CalendarPagerAdapter extends p1_2 {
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
}
