package io.calrabex.android.dto

import android.net.Uri

/** One server: its name, its subscription, and the fields of its vless share link. */
data class ProfileItem(
    var remarks: String = "",
    var subscriptionId: String = "",
    var id: String = "",
    var server: String = "",
    var serverPort: Int = 0,
    var network: String = "tcp",
    var security: String = "none",
    var publicKey: String = "",
    var sni: String = "",
    var fingerPrint: String = "",
    var shortId: String = "",
    var spiderX: String = "",
    var flow: String = "",
) {
    /** The server as a vless:// share link, which AngConfigManager.parseVless reads back. */
    fun toLink(): String =
        "vless://${Uri.encode(id)}@$server:$serverPort" +
            "?type=${Uri.encode(network)}&security=${Uri.encode(security)}&pbk=${Uri.encode(publicKey)}" +
            "&sni=${Uri.encode(sni)}&fp=${Uri.encode(fingerPrint)}&sid=${Uri.encode(shortId)}" +
            "&spx=${Uri.encode(spiderX)}&flow=${Uri.encode(flow)}#${Uri.encode(remarks)}"
}
