/*
 * Supplies employee suggestions for an auto-complete field, matching on the start of the employee
 * name. The constructor keeps a copy of the full list in tempStoreDesc as the search source.
 * myFilter builds the matching subset in performFiltering, and publishResults clears the adapter
 * and refills it with that subset. The copy is still needed because clear and add act on the list
 * the adapter was built with.
 */
package com.cyrobex.heightworkpermit.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.cyrobex.heightworkpermit.Model.GetEmployeeList;
import com.cyrobex.heightworkpermit.R;

import java.util.ArrayList;

public class EmployeesAdapter extends ArrayAdapter<GetEmployeeList> {

    ArrayList<GetEmployeeList> tempStoreDesc, description;
    ArrayList<GetEmployeeList> suggestions;

    public EmployeesAdapter(Context context, ArrayList<GetEmployeeList> description) {
        super(context, android.R.layout.simple_list_item_1, description);
        this.description = description;

        // Separate copies, so clearing the displayed list during filtering leaves the full
        // employee list intact.
        tempStoreDesc = new ArrayList<>(description);
        suggestions = new ArrayList<>(description);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        GetEmployeeList user = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // A fresh row is inflated only when no recycled view is passed in.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row, parent, false);
        }
        // Lookup view for data population
        TextView tvName = convertView.findViewById(R.id.tvCustomer);

        // Populate the data into the template view using the data object

        if (tvName != null) {
            tvName.setText(user.getEmpName());
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    Filter myFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // The employee name is the text written into the field when a suggestion is picked.
            return ((GetEmployeeList) resultValue).getEmpName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive prefix test on the employee name: "ra" matches "Ravi"
            // and "RAJ" but not "Kiran". A null constraint gives empty results with a count of 0.
            if (constraint != null) {
                suggestions = new ArrayList<>();
                for (GetEmployeeList people : tempStoreDesc) {
                    if (people.getEmpName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<GetEmployeeList> filterList = (ArrayList<GetEmployeeList>) results.values;
            // With zero matches the displayed list is left as it was, so the previous suggestions
            // remain.
            if (results != null && results.count > 0) {
                clear();
                for (GetEmployeeList c : filterList) {
                    add(c);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
