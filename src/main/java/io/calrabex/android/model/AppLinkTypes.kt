/*
 * Plain mutable holders for what app-link decoding produces. AppLink2Wrap carries the link's
 * header and its configs. Each config is an AppLink2ConfigWrap holding a proto number and
 * undecoded bytes, which AngConfigManager routes to decodeVlessCfg or decodeObfCfg. WireGuard keys
 * and the endpoint sit in wgConfigLinkData, which inherits the padding and junk settings of
 * AppLink2WgObfParams. AppLinkData wraps it with addresses, MTU and the minimum app version.
 */
package io.calrabex.android.model

/** An obf (WireGuard) config as decodeObfCfg and decodeObfCfgOld read it. */
class AppLinkData {
    var vid: UInt = 0u
    var type: UByte = 0u
    var localIp: UInt = 0u
    var dnsIp4: MutableList<UInt> = mutableListOf()
    var mtu: UShort = 1420u
    var minAppVer: UShort = 0u
    var wgCLD: wgConfigLinkData = wgConfigLinkData()
}

/**
 * Open only so that wgConfigLinkData can add its key and endpoint fields to these shared settings.
 */
open class AppLink2WgObfParams {
    var obfCtlPadLen: UShort = 0u
    var obfTrPadLen: UShort = 0u
    var obfJunkMin: UShort = 0u
    var obfJunkVar: UShort = 0u
    var obfJunkMinCnt: UByte = 0u
    var obfJunkVarCnt: UByte = 0u
    var hsData: ByteArray = ByteArray(0)
}

class wgConfigLinkData : AppLink2WgObfParams() {
    var privKey: ByteArray = ByteArray(0)
    var serverPubKey: ByteArray = ByteArray(0)
    var serverIp4: UInt = 0u
    var serverPort: UShort = 0u
    var obfType: UByte = 0u
}

/** The outer map of an app link: its configs are decoded one by one by their proto. */
class AppLink2Wrap {
    var vid: UInt = 0u
    var minAppVer: UByte = 0u
    var confClass: UByte = AppLinkConfClass_Mobile
    val configs: MutableList<AppLink2ConfigWrap> = mutableListOf()
}

class AppLink2ConfigWrap {
    var proto: UByte = 0u
    var cfgData: ByteArray = ByteArray(0)
}

class AppLink2VlessData {
    var uuid: ByteArray = ByteArray(16)
    var serverPubKey: ByteArray = ByteArray(0)
    var serverIp4: UInt = 0u
    var serverPort: UShort = 0u
    var type: UByte = 0u
    var security: UByte = 0u
    var sni: String = ""
    var fp: UByte = 0u
    var sid: String = "42"
    var spx: String = VLESS_DEFAULT_SPX
    var flow: String = VLESS_DEFAULT_FLOW
}

/** Holds the obf config that the last decoded link set. */
class MainDataSource {
    var appLinkData: AppLinkData? = null
    var bAppLinkSet = false

    companion object {
        /**
         * One shared instance for the whole process; every reader and writer of appLinkData
         * reaches it through dsMain.
         */
        val dsMain = MainDataSource()

        // The version 0 format: decodeObfCfgOld hashes with these, but does not act on the result.
        val CFLINK_V0_HASH_KEY = CFLINK_V1_HASH_KEY
        val CFLINK_V0_TAG = 0u.toUByte()
    }
}
