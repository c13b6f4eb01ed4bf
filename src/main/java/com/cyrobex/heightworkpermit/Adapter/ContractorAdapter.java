/*
 * Supplies contractor suggestions for a filterable dropdown, each row showing the contractor's
 * account head. Filtering matches the typed text as a case-insensitive prefix against a copy of
 * the list taken at construction. It then empties the adapter and refills it with the matches.
 * ArrayAdapter works on the list it was given, so those changes land in the caller's list too.
 */
package com.cyrobex.heightworkpermit.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.cyrobex.heightworkpermit.Model.GetContractorList;
import com.cyrobex.heightworkpermit.R;

import java.util.ArrayList;

public class ContractorAdapter extends ArrayAdapter<GetContractorList>{
    ArrayList<GetContractorList> description, tempStoreDesc, suggestions;


    public ContractorAdapter(Context context, ArrayList<GetContractorList> description) {
        super(context, android.R.layout.simple_list_item_1, description);
        this.description = description;
        // These copies are taken before any filtering, so a search always runs over the full
        // starting set even after earlier results have replaced the adapter's contents.
        tempStoreDesc = new ArrayList<GetContractorList>(description);
        suggestions = new ArrayList<GetContractorList>(description);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetContractorList user = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row, parent, false);
        }
        TextView lblName = (TextView) convertView.findViewById(R.id.tvCustomer);
        if (lblName != null) {
            lblName.setText(user.getAcHead());
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    Filter myFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint yields empty results with a count of zero. publishResults ignores
            // them, so the current rows stay in place.
            if (constraint != null) {
                suggestions = new ArrayList<GetContractorList>();
                for (GetContractorList people : tempStoreDesc) {
                    // For example, the text "ab" matches an account head "Abode" but not "Cab".
                    if (people.getAcHead().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                // Each run fills a new list, so the next filtering can't change these results
                // while they are published.
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<GetContractorList> filterList = (ArrayList<GetContractorList>) results.values;
            // When nothing matches, the rows from the previous search stay shown, since the
            // adapter is cleared only when there is at least one match.
            if (results != null && results.count > 0) {
                clear();
                for (GetContractorList people : filterList) {
                    add(people);
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((GetContractorList) resultValue).getAcHead();
        }
    };

}
