/*
 * Hosts three list screens, History, Block List and White List, as swipeable pages with matching
 * tabs. onCreateView binds the pager and tab bar, fills the pager through addFragment, and then
 * links the tab bar to the pager.
 */
package com.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.melralio.blacklistcallblocker.R;
import com.utils.TabViewPagerAdapter;

public class TabFragment extends Fragment {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;


    public TabFragment() {
        // Required empty public constructor
    }

    /**
     * Overrides Fragment.onCreateView even without the annotation, because the signature matches.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab,container,false);
        ButterKnife.bind(this,view);
        // The adapter has to be set before the next line, since setupWithViewPager builds its tabs
        // from the adapter's pages and titles.
        addFragment(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    public void addFragment (ViewPager viewPager){
        // The pager adapter uses the child fragment manager, so its pages belong to this fragment
        // and come back with its view.
        TabViewPagerAdapter viewPagerAdapter = new TabViewPagerAdapter(getChildFragmentManager());
        // The order of these calls fixes the page positions: History at 0, Block List at 1 and
        // White List at 2.
        viewPagerAdapter.addFragment(new BlockHistoryFragment(),"History");
        viewPagerAdapter.addFragment(new BlockListFragment(),"Block List");
        viewPagerAdapter.addFragment(new WhiteListFragment(),"White List");
        viewPager.setAdapter(viewPagerAdapter);

    }





}
