/*
 * Hosts a three-tab pager for the height, hot and electrical work permit screens, and titles the
 * activity from the "menu" value kept by DataHandler. onCreateView links the TabLayout to the
 * ViewPager and styles the indicator. setupViewPager then builds an adapter over new child
 * fragments in a fixed order and keeps every page alive. The electrical tab reads the same menu
 * value for its own requests, so the title and that tab's list follow one flag.
 */
package com.cyrobex.heightworkpermit.Fragment.ViewSubmitedData;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyrobex.heightworkpermit.Adapter.ViewPagerAdapter;
import com.cyrobex.heightworkpermit.ConnectionDetector.ConnectionDetector;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.R;

public class OutCommonTabFragment extends Fragment {
    View rootView;
    private TabLayout tab;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    FragmentManager mFragmentManager;
    FragmentTransaction transaction;
    OutHeightWorkPermitFragment heightWorkPermitFragment;
    OutElectricalWorkPermitFragment electricalWorkPermitFragment;
    OutHotWorkPermitFragment hotWorkPermitFragment;
    Fragment fragment = null;
    private DataHandler datHandler;
    ConnectionDetector connectionDetector;
    ProgressDialog progressDialog,myProgressDialog;
    LinearLayout lyt_dealer;
    String lStrmenu = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_tab, container, false);
        datHandler = new DataHandler(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());


        lStrmenu = datHandler.getData("menu");
        // Only "I", in any letter case, gives the in-entry title; every other value, the empty
        // string included, gives the out-entry title.
        if(lStrmenu.equalsIgnoreCase("I")){
            getActivity().setTitle("In Entry");
        } else {
            getActivity().setTitle("Out Entry");
        }


        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tab = (TabLayout) rootView.findViewById(R.id.tabs);
        // The tabs themselves are built later, when setupViewPager sets the adapter: the TabLayout
        // watches the pager for adapter changes and makes one tab for each page title.
        tab.setupWithViewPager(viewPager);
        heightWorkPermitFragment = new OutHeightWorkPermitFragment();
        hotWorkPermitFragment = new OutHotWorkPermitFragment();
        electricalWorkPermitFragment = new OutElectricalWorkPermitFragment();
        tab.setSelectedTabIndicatorColor(Color.parseColor("#DC2A42"));
        // The indicator is 2 dp converted to pixels. At a density of 3.0 this gives 6 px, and the
        // int cast drops any fraction, so a density of 1.33 gives 2.66, stored as 2 px.
        tab.setSelectedTabIndicatorHeight((int) (2 * getResources().getDisplayMetrics().density));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setupViewPager(viewPager);
        return rootView;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager makes the three pages nested fragments owned by this
        // fragment, so they are created and destroyed along with it.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        heightWorkPermitFragment = new OutHeightWorkPermitFragment();
        hotWorkPermitFragment = new OutHotWorkPermitFragment();
        electricalWorkPermitFragment = new OutElectricalWorkPermitFragment();

        // The order of the addFragment calls sets the tab order: index 0 is height, 1 is hot and 2
        // is electrical.
        adapter.addFragment(heightWorkPermitFragment, "Height Work Permit");
        adapter.addFragment(hotWorkPermitFragment, "Hot Work Permit");
        adapter.addFragment(electricalWorkPermitFragment, "Electrical Work Permit");

        viewPager.setAdapter(adapter);

        // keep all tabs alive
        final int fragmentCount = 3;

        // A limit of 3 pages on each side covers all three pages from any position. Every tab is
        // therefore created on the first layout, and each tab's list request runs then rather than
        // on the first swipe.
        viewPager.setOffscreenPageLimit(fragmentCount);
    }

}
