/*
 * Sets up process-wide state when the app starts and exposes the running instance statically.
 * Construction stores a weak self-reference, and attachBaseContext fills the strong application
 * field. onCreate then initializes MMKV, night mode and WorkManager, in that order.
 */
package io.calrabex.android

import android.content.Context
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import androidx.work.WorkManager
import com.tencent.mmkv.MMKV
import io.calrabex.android.util.Utils
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class AngApplication : MultiDexApplication() {
    companion object {
        private const val TAG = "HitVPN/Application"
        lateinit var application: AngApplication
        val coroutineScope: CoroutineScope
            get() = get().coroutineScope

        private lateinit var weakSelf: WeakReference<AngApplication>

        /**
         * Throws if called before an instance is constructed (lateinit) or once the referent is
         * cleared (!!). The coroutineScope getter above also goes through here.
         */
        fun get(): AngApplication {
            return weakSelf.get()!!
        }
    }

    /**
     * Main.immediate runs launched code at once when it is already on the main thread, instead of
     * posting it again.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.Main.immediate)

    init {
        weakSelf = WeakReference(this)
    }


    private val workManagerConfiguration: Configuration =
        Configuration.Builder()
            .setDefaultProcessName("io.calrabex.android:bg")
            .build()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        application = this
    }

    override fun onCreate() {
        super.onCreate()

        MMKV.initialize(this)
        Utils.setNightMode(application)
        WorkManager.initialize(this, workManagerConfiguration)
    }
}
