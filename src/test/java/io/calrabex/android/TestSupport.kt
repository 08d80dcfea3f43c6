/*
 * Gives Robolectric tests ways to wait on work that finishes later. The two polling helpers idle
 * the main looper between checks, and io blocks until its block returns from Dispatchers.IO.
 * forgetWorkManager clears WorkManager's static instances through reflection.
 */
package io.calrabex.android

import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until the condition holds; work on other threads gets up to five seconds. */
fun waitFor(condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 5000
    while (System.currentTimeMillis() < end) {
        // Idling first lets results posted to the main thread land before each check; on timeout
        // the caller gets false to pass to assertTrue.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        Thread.sleep(20)
    }
    return false
}

/** Lets work on other threads run for a while, for checks that something did not happen. */
fun settle(millis: Long = 700) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Runs Room calls off the main thread, as the app does. */
fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

/**
 * WorkManager may be initialized once per process, and Robolectric creates AngApplication again
 * for every test in the same process: each test class forgets the instance after each test.
 */
fun forgetWorkManager() {
    for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}
