// Stand-in for Firebase Remote Config under the name the app calls (not served here): j() the
// instance, r(settings) applies settings, h() fetches and activates, i(key) reads a boolean.
// Values live in memory in `values`; a key that was never set reads false.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import f5.m_2;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    public final Map<String, Boolean> values = new HashMap<>();

    public static a_2 j() {
        return INSTANCE;
    }

    public void r(m_2 settings) {
    }

    public Task<Boolean> h() {
        return Tasks.forResult(true);
    }

    public boolean i(String key) {
        Boolean value = values.get(key);
        return value != null && value;
    }
}
