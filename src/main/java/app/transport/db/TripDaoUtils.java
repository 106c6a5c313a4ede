/*
 * Trip rows are wiped and refilled from the list, unless the list is null. refreshItems simply
 * calls replaceItems.
 */
package app.transport.db;

import com.lannedor.transport.dao.TripDao;

import java.util.List;

public abstract class TripDaoUtils
{
    public static void replaceItems(TripDao dao, List list)
    {
        if (list == null) return;

        dao.deleteAll();
        dao.insertItems(list);
    }

    public static void refreshItems(TripDao dao, List list)
    {
        replaceItems(dao, list);
    }
}
