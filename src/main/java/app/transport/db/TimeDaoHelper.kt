package app.transport.db

import com.lannedor.transport.dao.TimeDao
import com.lannedor.transport.data.Time

/**
 * Replaces stored Time rows: deletes all, then inserts the given items.
 */
fun TimeDao.replaceAll(items: List<Time>) { deleteAll(); insertItems(items) }
