/*
 * Base for WorkManager coroutine workers: it reads the "package_name" entry from the input data
 * and passes it, possibly null, to the subclass's doWork(packageName).
 */
package com.belmerix.apps.cpa.receivers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

abstract class CpaOfferWorker(appContext: Context, params: WorkerParameters) :
	CoroutineWorker(appContext, params) {

	companion object {
		const val DATA_PACKAGE_NAME = "package_name"
	}

	override suspend fun doWork(): Result {
		return doWork(inputData.getString(DATA_PACKAGE_NAME))
	}

	abstract suspend fun doWork(packageName: String?): Result
}
