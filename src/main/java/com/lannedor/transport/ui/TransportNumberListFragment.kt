/*
 * Lists the routes of one transport type, named by the id passed through newInstance, as a list or
 * a grid chosen from SettingsManager. Once the activity is created it reads the id and layout
 * mode, sets up the RecyclerView and its click handling, and then observes routes from a
 * fragment-scoped RoutesViewModel. Each non-empty result replaces the adapter, and a tapped row
 * opens that route's stop list.
 */
package com.lannedor.transport.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lannedor.transport.R
import com.lannedor.transport.data.Route2
import com.lannedor.transport.util.NavigationUtil
import com.lannedor.transport.util.SettingsManager
import com.lannedor.transport.viewmodel.RoutesViewModel

import timber.log.Timber

class TransportNumberListFragment : Fragment(), RecyclerItemClickListener.OnItemClickListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var transportTypeId: String
    private var adapter: TransportNumberRecyclerViewAdapter? = null
    private var isGrid = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_transport_number_list, container, false)
        recyclerView = view.findViewById(R.id.recycler_view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws if the fragment was created without the id argument, so instances must come from
        // newInstance.
        transportTypeId = requireArguments().getString(ARG_KEY_TRANSPORT_TYPE_ID)!!
        // Read once per view setup; a change made in settings shows only after this fragment sets
        // up again.
        isGrid = SettingsManager.isTransportListViewGrid(requireActivity())
        setupRecyclerView()
        loadData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.d("@@ onSaveInstanceState fragment")
    }

    override fun onResume() {
        super.onResume()
        Timber.d("@@ onResume fragment")
    }

    private fun loadData() {
        val model = ViewModelProvider(this).get(RoutesViewModel::class.java)
        // A null LiveData means nothing is observed; observing with viewLifecycleOwner stops
        // updates when the view is destroyed.
        model.loadRoutes(transportTypeId)?.observe(viewLifecycleOwner) {
            setupAdapter(it)
        }
    }

    private fun setupRecyclerView() {
        recyclerView.addOnItemTouchListener(RecyclerItemClickListener(recyclerView, this))
        recyclerView.layoutManager = if (isGrid) GridLayoutManager(activity, resources.getInteger(R.integer.grid_span_count)) else LinearLayoutManager(
                activity
        )

        // set padding
        val padding = if (isGrid) resources.getDimensionPixelSize(R.dimen.dp8) else 0
        recyclerView.setPadding(padding, padding, padding, padding)
    }

    override fun onItemClick(parent: RecyclerView, view: View, position: Int) {
        // The tapped position indexes the route list of the adapter currently attached.
        val adapter = recyclerView.adapter as TransportNumberRecyclerViewAdapter
        NavigationUtil.openStopListWithInterstitial(activity, adapter.getItem(position), false)
    }

    private fun setupAdapter(routeList: List<Route2>?) {
        Timber.d("@@ setupAdapter")
        if (activity == null) return
        // A null or empty result leaves the adapter already attached in place, so an earlier list
        // stays visible.
        if (routeList != null && routeList.isNotEmpty()) {
            adapter = TransportNumberRecyclerViewAdapter(routeList, isGrid)
            recyclerView.adapter = adapter
        }
    }

    companion object {

        private const val ARG_KEY_TRANSPORT_TYPE_ID = "transport_type_id"
        fun newInstance(transportTypeId: String): TransportNumberListFragment {
            val fragment = TransportNumberListFragment()
            val args = bundleOf(ARG_KEY_TRANSPORT_TYPE_ID to transportTypeId)
            fragment.arguments = args
            return fragment
        }
    }
}
