package com.garvolor.casts.mediaplayer.network.utils

import app.core.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Creates a Flow that manages the lifecycle of data fetching and caching.
 *
 * This function follows the network-bound-resource pattern by:
 * 1. Showing Loading state initially.
 * 2. Querying the local database.
 * 3. Conditionally fetching fresh data from the network if `shouldFetch` is true.
 * 4. If the fetch is successful, it saves the data to the database.
 * 5. Emitting the fresh data from the database as Success.
 * 6. If the fetch fails, it emits an Error state.
 * 7. If no fetch is needed, it simply emits the data from the database as Success.
 *
 * @param T The type of the data to be managed.
 * @param query A function that returns a Flow providing a snapshot of cached data.
 * @param shouldFetch Optional function to decide if a network fetch is needed.
 * @param fetch A suspend function that fetches fresh data from the network.
 * @param saveFetchResult A suspend function that saves the fetched data to the local storage.
 * @param onFetchFailed Optional callback invoked when the network fetch fails.
 */
inline fun <T> suspendNetworkBoundResource(
    crossinline query: () -> Flow<T>,
    crossinline shouldFetch: (T) -> Boolean = { true },
    crossinline saveFetchResult: suspend (T) -> Unit,
    crossinline fetch: suspend () -> T,
    crossinline onFetchFailed: (Throwable) -> Unit = { }
) = flow {
    emit(Resource.loading(null))

    // Only this first snapshot decides whether to fetch; an empty query flow throws here.
    val dbValue = query().first()

    val resultFlow = if (shouldFetch(dbValue)) {
        // Loading now carries cached data for display during the fetch.
        emit(Resource.loading(dbValue))

        // A failed save also lands in the catch, so fetched but unsaved data yields an error.
        try {
            val fetchedValue = fetch()
            saveFetchResult(fetchedValue)
            // Re-querying after the save emits the saved data and follows later database changes.
            query().map { Resource.success(it) }

        } catch (e: Throwable) {
            onFetchFailed(e)
            // Emit the error with the stale data from the database.
            query().map { Resource.error(it, e.message, 500) }
        }

    } else {
        query().map { Resource.success(it) }
    }

    // This flow completes only when the chosen query flow does.
    emitAll(resultFlow)
}
