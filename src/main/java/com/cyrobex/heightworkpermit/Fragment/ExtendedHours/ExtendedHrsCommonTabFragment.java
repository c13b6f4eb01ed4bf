/*
 * Hosts the extension screens as swipeable tabs: it sets the activity title, binds a TabLayout to
 * a ViewPager and fills the pager through ViewPagerAdapter. setupViewPager registers the entry
 * list first and the status list second, so tab index 0 is the entry list and index 1 the status
 * list, titled by the strings passed to addFragment. The pages are managed by the child fragment
 * manager, so they live within this fragment's lifecycle.
 */
package com.cyrobex.heightworkpermit.Fragment.ExtendedHours;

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

public class ExtendedHrsCommonTabFragment extends Fragment {
    ConnectionDetector connectionDetector;
    ExtendedHrsEntryListFragment heightWorkPermitFragment;
    ExtendedHrsAcceptedFragment hotWorkPermitFragment;
    ExtendedHrsRejectedFragment electricalWorkPermitFragment;
    Fragment fragment = null;
    LinearLayout lyt_dealer;
    ProgressDialog myProgressDialog;
    private TabLayout tab;
    private ViewPager viewPager;
    private DataHandler datHandler;
    ProgressDialog progressDialog;
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;
    FragmentManager mFragmentManager;
    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_tab, container,
                false);
        datHandler = new DataHandler(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());
        getActivity().setTitle("Extension Up TO");
        viewPager = (ViewPager)rootView. findViewById(R.id.viewpager);
        tab = (TabLayout)rootView. findViewById(R.id.tabs);
        tab.setupWithViewPager(viewPager);
        heightWorkPermitFragment = new ExtendedHrsEntryListFragment();
        hotWorkPermitFragment = new ExtendedHrsAcceptedFragment();
        electricalWorkPermitFragment = new ExtendedHrsRejectedFragment();

        tab.setSelectedTabIndicatorColor((Color.parseColor("#DC2A42")));
        // Indicator height is 2 dp turned into pixels: a density of 3.0 gives (int)(2 * 3.0) = 6
        // px, and 1.5 gives 3 px.
        final float density = getResources().getDisplayMetrics().density;
        tab.setSelectedTabIndicatorHeight((int) (2 * density));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page jumps to it with smoothScroll false, so no scroll animation is
                // played.
                viewPager.setCurrentItem(position,false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setupViewPager(viewPager);

        return rootView;
    }


    private void setupViewPager(ViewPager mViewPager) {
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(
                getChildFragmentManager());

        // These new instances replace the ones made in onCreateView and are the ones the adapter
        // actually shows.
        heightWorkPermitFragment = new ExtendedHrsEntryListFragment();
        hotWorkPermitFragment = new ExtendedHrsAcceptedFragment();
        electricalWorkPermitFragment = new ExtendedHrsRejectedFragment();
        adapter.addFragment(heightWorkPermitFragment, "Extension Up TO Entry");
        adapter.addFragment(hotWorkPermitFragment, "Status Of Extension Up TO");
        mViewPager.setAdapter(adapter);
        // With a limit of 2, both registered pages are kept alive, so both fragments are created
        // and start their requests when the adapter is set, not when a tab is first opened.
        mViewPager.setOffscreenPageLimit(2);
    }

}
