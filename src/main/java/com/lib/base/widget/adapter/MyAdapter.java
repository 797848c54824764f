package com.lib.base.widget.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment pages that can be replaced: after the caller sets a page's entry in the list and its update flag,
 * notifyDataSetChanged swaps the old fragment for the new one and clears the flag.
 */
public class MyAdapter extends FragmentPagerAdapter {

    private final FragmentManager mFm;
    private final List<Fragment> mFragments;
    private final boolean[] mUpdateFlags;

    public MyAdapter(FragmentManager fm, List<Fragment> fragments, boolean[] updateFlags) {
        super(fm);
        mFm = fm;
        mFragments = fragments;
        mUpdateFlags = updateFlags;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (mUpdateFlags[position]) {
            String tag = fragment.getTag();
            Fragment replacement = mFragments.get(position);
            mFm.beginTransaction().remove(fragment).add(container.getId(), replacement, tag).commit();
            mUpdateFlags[position] = false;
            return replacement;
        }
        return fragment;
    }
}
