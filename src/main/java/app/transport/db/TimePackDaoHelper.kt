/*
 * Replaces stored TimePack rows: deletes all, then inserts the given items.
 */
package app.transport.db

import com.lannedor.transport.dao.TimePackDao
import com.lannedor.transport.data.TimePack

fun TimePackDao.replaceAll(items: List<TimePack>) { deleteAll(); insertItems(items) }
