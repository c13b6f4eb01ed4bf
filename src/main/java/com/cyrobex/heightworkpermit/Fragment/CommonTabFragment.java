/*
 * Inflates the tab layout, titles the activity with the stored "menuname", links the TabLayout to
 * the ViewPager, and then gives the pager an adapter holding a single HotWorkPermitFragment page.
 */
package com.cyrobex.heightworkpermit.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrobex.heightworkpermit.Adapter.ViewPagerAdapter;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.R;

/**
 * Tabs of the status lists (Work Acceptances, Work Permit Rejection, Pending Work Permit). The
 * title is the "menuname" the home tile stored; the page, HotWorkPermitFragment, lists the permits
 * of the stored "status".
 */
public class CommonTabFragment extends Fragment {
    View rootView;
    private TabLayout tab;
    private ViewPager viewPager;
    private DataHandler datHandler;
    HotWorkPermitFragment hotWorkPermitFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_tab, container, false);
        datHandler = new DataHandler(getActivity());
        // The title becomes "" when no "menuname" was stored.
        getActivity().setTitle(datHandler.getData("menuname"));

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tab = (TabLayout) rootView.findViewById(R.id.tabs);
        // Linking before setAdapter works because setupWithViewPager follows the pager's adapter
        // changes and builds the tabs once the adapter is set below.
        tab.setupWithViewPager(viewPager);
        tab.setSelectedTabIndicatorColor(Color.parseColor("#DC2A42"));
        // Converts 2 dp to pixels: at density 3.0 that is 6, and at density 1.33 the product 2.66
        // is truncated to 2.
        tab.setSelectedTabIndicatorHeight((int) (2 * getResources().getDisplayMetrics().density));

        // The child fragment manager ties the page to this fragment, so the page goes with it when
        // this fragment is replaced or removed.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        hotWorkPermitFragment = new HotWorkPermitFragment();
        adapter.addFragment(hotWorkPermitFragment, "Hot Work Permit");
        viewPager.setAdapter(adapter);
        return rootView;
    }
}
