/*
 * Wraps the private "base_sp" SharedPreferences file behind one lazily created instance per
 * process and offers a synchronous write of long values.
 */
package com.eldara.log.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldara.log.BCBLog;

public class CmPreference {
    private SharedPreferences mPreferences;
    private static CmPreference instance;

    protected CmPreference(Context context) {
        mPreferences = context.getSharedPreferences("base_sp",
                Context.MODE_PRIVATE);
    }

    /**
     * The first caller's Context opens the preferences; later Contexts are ignored.
     */
    public static CmPreference getInstance(Context context) {
        if (null == instance) {
            synchronized (CmPreference.class) {
                if (null == instance) {
                    instance = new CmPreference(context);
                }
            }

        }
        return instance;
    }

    /**
     * Uses commit, which writes synchronously, and returns true once commit runs, whatever commit
     * itself returns; an exception is logged and gives false.
     */
    public boolean putLong(String key, long value) {
        boolean rst = false;
        try {
            SharedPreferences.Editor e = mPreferences.edit();
            e.putLong(key, value);
            e.commit();
            rst = true;
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        return rst;
    }

}
