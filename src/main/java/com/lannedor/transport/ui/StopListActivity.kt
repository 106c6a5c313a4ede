package com.lannedor.transport.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lannedor.transport.databinding.ActivityStopListBinding
import com.lannedor.transport.util.Constants
import ui.stoplist.RouteStopListFragment

/**
 * A route's stop list (missing from the first commit; started by NavigationUtil, ReflectionUtils and
 * InterstitialActivity with the "route" extra): activity_stop_list hosts RouteStopListFragment with
 * the route argument. from_favorites and no_ads are not read here.
 */
class StopListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityStopListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The fragment manager restores the fragment after recreation.
        if (savedInstanceState == null) {
            val fragment = RouteStopListFragment()
            // Only the route is copied over. A missing extra stores null under KEY_ROUTE.
            fragment.arguments = Bundle().apply { putSerializable(Constants.KEY_ROUTE, intent.getSerializableExtra(Constants.KEY_ROUTE)) }
            // No tag is given. Restoring is guarded by savedInstanceState instead of a lookup.
            supportFragmentManager.beginTransaction().add(binding.fragmentStopList.id, fragment).commit()
        }
    }
}
