/*
 * Supplies GetWorkPermitType items to a filterable list and shows each item's work permit type in
 * a my_auto_row row. The list can be narrowed by a case-insensitive prefix. ListFilter snapshots
 * the full list on its first run and always matches against that snapshot. publishResults then
 * swaps the matches into dataList, which getCount, getItem and getView all read. Because the
 * snapshot is copied lazily before dataList is first replaced, clearing the prefix restores every
 * original item.
 */
package com.cyrobex.heightworkpermit.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.cyrobex.heightworkpermit.Model.WorkPermit.GetWorkPermitType;
import com.cyrobex.heightworkpermit.R;

import java.util.ArrayList;
import java.util.List;

public class WorkPermitTypeAdapter extends ArrayAdapter {
    /**
     * The items currently shown; each filter result replaces this list, so it may be a subset of
     * the original.
     */
    private List<GetWorkPermitType> dataList;
    /**
     * Full copy of the original items, made on the first filter run and not changed afterwards.
     */
    private List<GetWorkPermitType> dataListAllItems;
    private Context mContext;
    private int itemLayout;
    private ListFilter listFilter = new ListFilter();

    public WorkPermitTypeAdapter(Context context, List<GetWorkPermitType> dataList) {
        super(context, android.R.layout.simple_list_item_1, dataList);
        this.dataList  = dataList ;
        this.mContext  = context;
    }

    /**
     * Overridden so the count follows dataList rather than the list handed to the superclass,
     * which filtering here does not update.
     */
    public int getCount(){
        return dataList.size();
    }

    public GetWorkPermitType getItem(int position) {

        Log.d("CustomListAdapter", "" + dataList.get(position));
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        GetWorkPermitType customer = getItem(position);

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.my_auto_row, parent, false);
        }

        TextView tvItemName = (TextView) view.findViewById(R.id.tvCustomer);

        if (tvItemName != null) {
            tvItemName.setText(customer.getWorkPermitType());
        }
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return listFilter;
    }

    public class ListFilter extends Filter {
        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // performFiltering runs on Filter's worker thread; the snapshot is taken here from
            // whatever dataList holds at the first call.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<GetWorkPermitType>(dataList);
                }
            }
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                // Example: prefix "He" becomes "he", which keeps "Height Work" but not "Hot Work",
                // because matching uses startsWith on the lowercased type rather than contains.
                String prefixString = prefix.toString().toLowerCase();

                List<GetWorkPermitType> dataItems = dataListAllItems;
                int count = dataItems.size();

                List<GetWorkPermitType> newValuesItems = new ArrayList<GetWorkPermitType>();

                for (int i = 0; i < count; i++) {
                    GetWorkPermitType item = dataItems.get(i);
                    if (item.getWorkPermitType().toLowerCase().startsWith(prefixString)) {
                        newValuesItems.add(item);
                    }
                }
                results.values = newValuesItems;
                results.count = newValuesItems.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread. An empty match list is still non-null, so
            // dataList becomes empty, and a count of 0 calls notifyDataSetInvalidated instead of
            // notifyDataSetChanged.
            if (results.values != null) {
                dataList = (ArrayList<GetWorkPermitType>) results.values;
            } else {
                dataList = null;
            }
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
