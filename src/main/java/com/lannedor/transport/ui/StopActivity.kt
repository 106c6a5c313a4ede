package com.lannedor.transport.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lannedor.transport.databinding.ActivityStopBinding
import com.lannedor.transport.tallin.R
import ui.stoplist.StopFragment

/**
 * A stop's timetable: hosts StopFragment (tag "fragment_stop") in the root view fragment_stop, with
 * the intent's extras (route, stop, is_direction_ab, from_favorites) as its arguments; the
 * layout's loading view is shown and hidden by the fragment and its timetable pages.
 */
class StopActivity : AppCompatActivity() {
    private lateinit var binding: ActivityStopBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStopBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After recreation the fragment manager restores the (retained) fragment itself.
        if (supportFragmentManager.findFragmentByTag("fragment_stop") == null) {
            val fragment = StopFragment()
            // The whole extras bundle becomes the arguments. Without extras the fragment gets
            // null.
            fragment.arguments = intent.extras
            // The tag must match the lookup above. commit() runs asynchronously, after this method
            // returns.
            supportFragmentManager.beginTransaction().add(R.id.fragment_stop, fragment, "fragment_stop").commit()
        }
    }
}
