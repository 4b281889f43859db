/*
 * Pager adapter that serves pages and tab titles by index from two lists it holds by reference.
 */
package com.welrelor.reader.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their tab titles. Pages get setUserVisibleHint calls, which the
 * BaseFragment subclasses use to load lazily.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public List<String> titles;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // With this behaviour the pager calls setUserVisibleHint on a page whenever it becomes, or
        // stops being, the current page.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for every fragment index, because the page count comes from
        // fragments alone.
        return titles.get(position);
    }
}
