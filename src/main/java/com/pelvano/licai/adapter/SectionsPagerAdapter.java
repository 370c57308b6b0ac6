/*
 * Supplies the home pager's three fragments by position. FragmentPagerAdapter calls getItem only
 * when the fragment manager has no fragment for that position yet, so each tab is built once per
 * manager.
 */
package com.pelvano.licai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvano.licai.fragment.AdsFragment;
import com.pelvano.licai.fragment.ArticleFragment;
import com.pelvano.licai.fragment.EnterpriseFragment;

/**
 * 首页三个标签：文章、广告、公司
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ArticleFragment.newInstance();
            case 1:
                return AdsFragment.newInstance();
            // Any position other than 0 and 1 gives the company tab; getCount keeps positions
            // within 0 to 2.
            default:
                return EnterpriseFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
