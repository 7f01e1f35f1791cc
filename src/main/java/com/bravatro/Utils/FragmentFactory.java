/*
 * Caches one fragment per tab position in a static map, creating a HomeFragment, StudyFragment or
 * MeFragment on the first request for position 1, 2 or 3, then returning that same object on later
 * calls.
 */
package com.bravatro.Utils;

import android.support.v4.app.Fragment;

import com.bravatro.fragment.HomeFragment;
import com.bravatro.fragment.MeFragment;
import com.bravatro.fragment.StudyFragment;

import java.util.HashMap;

public class FragmentFactory {

    private static HashMap<Integer, Fragment> savedFragment = new HashMap<Integer, Fragment>();

    public static Fragment getFragment(int position) {
        Fragment fragment = savedFragment.get(position);

        if (fragment == null) {
            switch (position) {
                case 1:
                    fragment = new HomeFragment();
                    break;

                case 2:
                    fragment = new StudyFragment();
                    break;

                case 3:
                    fragment = new MeFragment();
                    break;
                default:
                    break;
            }
            // Any other position maps to null, and that null is stored as well, so later calls
            // re-enter the switch and again return null.
            savedFragment.put(position, fragment);
        }
        return fragment;
    }
}
