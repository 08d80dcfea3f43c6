/*
 * Stand-in for the V2Ray core and the VPN device, which are not rebuilt here. It keeps the server
 * link and the app list that it was started with, and reports running until it is stopped. It
 * carries no traffic.
 */
package libv2ray

object V2RayPoint {
    var isRunning = false
        private set
    var link: String? = null
        private set

    /** The packages that go through the tunnel; null for every app. */
    var apps: Set<String>? = null
        private set

    fun start(link: String, apps: Set<String>?) {
        this.link = link
        this.apps = apps
        isRunning = true
    }

    fun stop() {
        isRunning = false
        link = null
        apps = null
    }
}
