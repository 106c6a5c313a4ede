/*
 * Replaces all calendar rows with a list. A null list leaves the table unchanged; otherwise
 * deleteAll runs, then insertItems. refreshItems does the same.
 */
package app.transport.db;

import com.lannedor.transport.dao.CalendarDao;

import java.util.List;

public abstract class CalendarDaoUtils
{
    public static void replaceItems(CalendarDao dao, List list)
    {
        if (list == null) return;

        dao.deleteAll();
        dao.insertItems(list);
    }

    public static void refreshItems(CalendarDao dao, List list)
    {
        replaceItems(dao, list);
    }
}
