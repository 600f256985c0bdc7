/*
 * Shows a fragment in a container by class, creating a new instance through the no-argument
 * constructor each time, and records the requested class in the static curFragment. MainActivity
 * reads that field before returning to login. dismiss closes the dialog fragment registered under
 * the tag "tag".
 */
package com.belveria.school.record;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belveria.school.record.base.BaseRecordFragment;

public class NavigationUtil {
    public static Class<?> curFragment;

    public static void navigation(@NonNull FragmentManager fm, int id, @NonNull Class<?> cls, Bundle args){
        // Set before the instance is created, so it records the class even when creation fails or
        // the class is not a BaseRecordFragment.
        curFragment = cls;

        try {
            Object object = cls.newInstance();

            // Classes that do not extend BaseRecordFragment are ignored with no error.
            if (object instanceof BaseRecordFragment) {
                BaseRecordFragment fragment = (BaseRecordFragment) object;
                fragment.setArguments(args);

                // commit() schedules the replace rather than running it at once, and throws
                // IllegalStateException after the activity's state is saved; the catch below only
                // prints that.
                fm.beginTransaction()
                        .replace(id, fragment)
                        .commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismiss(@NonNull FragmentManager fm) {
        Fragment baseFragment = fm.findFragmentByTag("tag");
        if (baseFragment != null)
            ((DialogFragment) baseFragment).dismiss();
    }
}
