/*
 * Reuses ConsultPackager unchanged, so this screen gets the same two bridge modules wired to its
 * ConsultCallback.
 */
package com.eldara.carmaster.rnmodule;

import android.app.Activity;

import com.eldara.carmaster.payutil.ConsultCallback;

/** Native modules of the my-consultations screen: the same bridges as the questions screen's. */
public class MinePackager extends ConsultPackager {

    public MinePackager(Activity activity, ConsultCallback callback) {
        super(activity, callback);
    }
}
