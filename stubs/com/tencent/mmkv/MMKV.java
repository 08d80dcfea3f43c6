/*
 * Stand-in for com.tencent.mmkv.MMKV, Tencent's key-value store, whose native library cannot load
 * on the JVM. It stores for real: each MMKV id is the app's SharedPreferences file of that name.
 * Only the members that this app calls are here.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context appContext;

    private final String mmapID;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    /**
     * The mode argument is ignored here, so both modes behave alike. MMKV itself uses the mode to
     * decide whether other processes may share the store.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (appContext == null) {
            throw new IllegalStateException("MMKV.initialize() must be called first");
        }
        return new MMKV(mmapID);
    }

    // Looked up on every call, so an instance follows the context of the latest initialize().
    private SharedPreferences preferences() {
        return appContext.getSharedPreferences(mmapID, Context.MODE_PRIVATE);
    }

    public boolean encode(String key, boolean value) {
        return preferences().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return preferences().edit().putString(key, value).commit();
    }

    public boolean encode(String key, Set<String> value) {
        return preferences().edit().putStringSet(key, new HashSet<>(value)).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public String decodeString(String key) {
        return preferences().getString(key, null);
    }

    public Set<String> decodeStringSet(String key) {
        Set<String> value = preferences().getStringSet(key, null);
        return value == null ? null : new HashSet<>(value);
    }

    public void removeValueForKey(String key) {
        preferences().edit().remove(key).commit();
    }
}
