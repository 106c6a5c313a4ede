package ui.stoplist

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.events.BundledTimetableImport
import com.lannedor.transport.await
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.Stop2
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.db.favoriteRouteDao
import com.lannedor.transport.db.routeDao
import com.lannedor.transport.io
import com.lannedor.transport.resetDatabase
import com.lannedor.transport.service.SyncService2
import com.lannedor.transport.tallin.R
import com.lannedor.transport.ui.StopListActivity
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StopListActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun close() {
        resetDatabase()
    }

    @Test
    fun stopsInOrderDirectionSwitchFavouriteAndStopTap() {
        val db = AppDatabase.getDatabase(context)
        // The first-run import as SyncService2 runs it (it reports progress through the service).
        val service = Robolectric.setupService(SyncService2::class.java)
        // Run directly on the IO side in one transaction: if the import throws, Room rolls all of
        // it back.
        io { db.runInTransaction(BundledTimetableImport(service)) }
        // The route is taken from the imported rows, so the extra matches what is stored.
        val route = io { db.routeDao.loadByTypeFlow("3").first() }.first { it.id == "b1" }
        val activity = Robolectric.buildActivity(StopListActivity::class.java,
            Intent(context, StopListActivity::class.java).putExtra("route", route)).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_stop_list) as RouteStopListFragment
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Null until the adapter is a StopAdapter, which await waits out.
        fun names() = (list.adapter as? StopAdapter)?.stops?.map { it.name }
        val ab = listOf("Railway Station", "Central Square", "Market", "Hospital", "Airport")
        assertEquals(ab, await(::names) { it != null })
        assertEquals("1", activity.findViewById<android.widget.TextView>(R.id.action_bar_number).text.toString())
        assertEquals("Railway Station -", activity.findViewById<android.widget.TextView>(R.id.action_bar_title).text.toString())

        // Switching direction reverses the stop order and the title's first end.
        fragment.onOptionsItemSelected(fragment.directionItem!!)
        assertEquals(ab.reversed(), await(::names) { it == ab.reversed() })
        assertEquals("Airport -", activity.findViewById<android.widget.TextView>(R.id.action_bar_title).text.toString())

        // Favourite the route in this direction (B->A), then unmark it.
        fragment.onOptionsItemSelected(fragment.favoriteItem!!)
        assertEquals(true, await({ fragment.isFavorite }) { it })
        // Stored as B->A because the direction was switched above.
        assertEquals(listOf(false), io { db.favoriteRouteDao.loadAllFlow().first() }.map { it.isDirectionAB })
        fragment.onOptionsItemSelected(fragment.favoriteItem!!)
        assertEquals(false, await({ fragment.isFavorite }) { !it })
        assertEquals(0, io { db.favoriteRouteDao.loadAllFlow().first() }.size)

        // Tap the second stop.
        list.measure(480, 800); list.layout(0, 0, 480, 800)
        // The second row in B->A order: Hospital.
        val row = list.getChildAt(1)
        // 5 px below the row's top, so the tap lands inside it.
        val tap = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, row.top + 5f, 0)
        StopTapListener(RouteTouchListener(list, fragment), list).onSingleTapConfirmed(tap)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.lannedor.transport.ui.StopActivity", started.component!!.className)
        assertEquals("b1", (started.getSerializableExtra("route") as Route2).id)
        assertEquals("Hospital", (started.getSerializableExtra("stop") as Stop2).name)
        // The direction extra follows the switch.
        assertEquals(false, started.getBooleanExtra("is_direction_ab", true))
    }
}
