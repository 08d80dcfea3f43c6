package io.calrabex.android

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters

class HitProxyWokrer(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    companion object {
        private val TAG = "HitProxyWokrer"
    }

    /**
     * Runs on WorkManager's background executor. Success is returned at once, so the request is
     * never retried.
     */
    override fun doWork(): Result {
        Log.d(TAG, "Performing long running task in scheduled job")
        // TODO(developer): add long running task here.
        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }
}
