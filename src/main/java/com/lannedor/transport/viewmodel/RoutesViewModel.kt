/*
 * Caches, per route type id, the observable route lists read from the route DAO, so repeated
 * requests for one type reuse the same LiveData or Flow while the ViewModel lives.
 */
package com.lannedor.transport.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.lannedor.transport.data.Route2
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.db.routeDao
import kotlinx.coroutines.flow.Flow
import app.db.DatabaseProvider

class RoutesViewModel(application: Application) : AndroidViewModel(application) {

    private val database: AppDatabase = DatabaseProvider.getDatabase(application)

    private val routes: MutableMap<String, LiveData<List<Route2>>> = mutableMapOf()

    private val routesFlow: MutableMap<String, Flow<List<Route2>>> = mutableMapOf()

    /**
     * The first call for a type runs the DAO query; later calls with that id return the cached
     * object.
     */
    fun loadRoutes(typeId: String): LiveData<List<Route2>>? {
        return routes.getOrPut(typeId) { database.routeDao.loadByType(typeId) }
    }

    fun loadRoutesFlow(typeId: String): Flow<List<Route2>> {
        return routesFlow.getOrPut(typeId) { database.routeDao.loadByTypeFlow(typeId) }
    }
}
