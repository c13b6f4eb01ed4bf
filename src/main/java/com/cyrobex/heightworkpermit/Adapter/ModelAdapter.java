/*
 * Shows an editable checklist of GetWorkPermitCheck items, each with a checkbox and a delete
 * button. Ticking a box writes the checked state straight into the item's selected flag, so
 * getWorkPermitCheckList returns the list with the user's choices. Delete opens a confirmation
 * dialog; confirming removes the item and refreshes every row.
 */
package com.cyrobex.heightworkpermit.Adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrobex.heightworkpermit.Model.WorkPermit.GetWorkPermitCheck;
import com.cyrobex.heightworkpermit.R;

import java.util.List;

public class ModelAdapter extends RecyclerView.Adapter<ModelAdapter.ViewHolder> {

    public List<GetWorkPermitCheck> item_list;

    public ModelAdapter(List<GetWorkPermitCheck> item_list) {
        this.item_list = item_list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.checklist_row, null);

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {

        holder.item_name.setText(item_list.get(pos).getCheckDesc());
        // Set from the model at each bind, so a recycled holder shows this item's state.
        holder.chkSelected.setChecked(item_list.get(pos).isSelected());
        // The tag lets the click listener find the item from the clicked view.
        holder.chkSelected.setTag(item_list.get(pos));


        // Writes the new checked state into the tagged item and into the item at the position
        // captured at bind time; both normally refer to the same object.
        holder.chkSelected.setOnClickListener( new View.OnClickListener() {
                   public void onClick(View v) {
                       CheckBox cb = (CheckBox) v;
                       GetWorkPermitCheck uu = (GetWorkPermitCheck) cb.getTag();

                       uu.setSelected(cb.isChecked());
                       item_list.get(pos).setSelected(cb.isChecked());

                   }
               }
        );


        // pos is captured when the row is bound; after a deletion every row is rebound, so the
        // captured positions are renewed.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteItemFromList(view, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return item_list.size();
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must pick CONFIRM or
     * CANCEL, and CANCEL does nothing.
     */
    private void deleteItemFromList(final View view, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage("Delete Item ?")
                .setCancelable(false)
                .setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Removing shifts every later item down one place; for example, deleting
                        // index 1 of five leaves four, and the old index 2 becomes 1.
                        // notifyDataSetChanged then rebinds all rows to match.
                        item_list.remove(position);
                        notifyDataSetChanged();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.show();
    }

    public List<GetWorkPermitCheck> getWorkPermitCheckList() {
        return item_list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView item_name;
        public ImageButton btn_delete;
        public CheckBox chkSelected;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            item_name = (TextView) itemLayoutView.findViewById(R.id.txt_Name);
            btn_delete = (ImageButton) itemLayoutView.findViewById(R.id.btn_delete_unit);
            chkSelected = itemLayoutView.findViewById(R.id.chk_selected);
        }
    }
}
