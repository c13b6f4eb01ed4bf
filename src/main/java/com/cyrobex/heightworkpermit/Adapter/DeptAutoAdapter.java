/*
 * Supplies department suggestions for a filterable dropdown, each row showing the department name.
 * getCount and getItem read the adapter's own dataList field instead of ArrayAdapter's storage, so
 * publishing results just points that field at the matching list. The first filter run takes a
 * snapshot of the full list. Every later run searches that snapshot and returns it whole when the
 * typed text is null or empty.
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

import com.cyrobex.heightworkpermit.Model.GetDepartMent;
import com.cyrobex.heightworkpermit.R;

import java.util.ArrayList;
import java.util.List;

public class DeptAutoAdapter extends ArrayAdapter {

    private Context mContext;
    private int itemLayout;
    private ListFilter listFilter = new ListFilter();
    private List<GetDepartMent> dataList;
    private List<GetDepartMent> dataListAllItems;


    public DeptAutoAdapter(Context context, List<GetDepartMent> dataList) {
        super(context, android.R.layout.simple_list_item_1,dataList);
        this.dataList = dataList;
        this.mContext = context;
    }

    public int getCount(){
        return dataList.size();
    }

    public GetDepartMent getItem(int position){
        // Logs the item on every lookup, and getView calls this once per row drawn.
        Log.d("CustomListAdapter",""+dataList.get(position));
        return  dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetDepartMent user = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row, parent, false);
        }
        TextView lblName = (TextView) convertView.findViewById(R.id.tvCustomer);
        if (lblName != null) {
            lblName.setText(user.getDeptName());
        }
        return convertView;
    }

    @NonNull
    public Filter getFilter() {
        return listFilter;
    }


    public class ListFilter extends Filter{

        /**
         * Filtering runs on a worker thread, so the snapshot is created and read under this lock.
         */
        private Object lock = new Object();

        @Override
        protected Filter.FilterResults performFiltering(CharSequence prefix) {
            Filter.FilterResults results = new Filter.FilterResults();
            // Keep a snapshot of the full list the first time filtering runs
            if(dataListAllItems == null){
                synchronized (lock){
                    dataListAllItems = new ArrayList<>(dataList);
                }
            }
            if(prefix == null || prefix.length() == 0){
                synchronized (lock){
                    // The snapshot itself is returned, not a copy, so dataList then refers to that
                    // same list.
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                String searchStrLowerCase = prefix.toString().toLowerCase();
                ArrayList<GetDepartMent> matchValues = new ArrayList<>();
                for (GetDepartMent dataItem : dataListAllItems){
                    // getDeptName must be non-null. For example, "se" matches "Security" but not
                    // "House".
                    if(dataItem.getDeptName().toLowerCase().startsWith(searchStrLowerCase)){
                        matchValues.add(dataItem);
                    }
                }
                results.values = matchValues;
                results.count = matchValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            if(results.values != null){
                dataList = (ArrayList<GetDepartMent>)results.values;
            } else {
                dataList = null;
            }
            // With no matches, dataList becomes the empty match list, so getCount returns zero and
            // the list view is told its data is invalid.
            if(results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

}
