/*
 * Shows a read-only checklist: each ViewWorkPermitCheck appears as its description beside a
 * disabled checkbox that is ticked when the check value is "Y". getWorkPermitCheckList returns the
 * list reference the adapter was built with.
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

import com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData.ViewWorkPermitCheck;
import com.cyrobex.heightworkpermit.R;

import java.util.List;

public class ImagessAdapter extends RecyclerView.Adapter<ImagessAdapter.ViewHolder> {

    public List<ViewWorkPermitCheck> item_list;

    public ImagessAdapter(List<ViewWorkPermitCheck> item_list) {
        this.item_list = item_list;
    }

    @Override
    public ImagessAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.checklist_row, null);

        ImagessAdapter.ViewHolder viewHolder = new ImagessAdapter.ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ImagessAdapter.ViewHolder holder, final int pos) {

        // Disabled so the user cannot change the checkbox.
        holder.chkSelected.setEnabled(false);
        holder.item_name.setText(item_list.get(pos).getCheckDesc());
       // Compared case-insensitively, so "Y" and "y" tick the box and any other value clears it;
       // getCheckValue must not return null. Both branches set the state, so a recycled row does
       // not keep the previous tick.
       if (item_list.get(pos).getCheckValue().equalsIgnoreCase("Y"))
       {
           holder.chkSelected.setChecked(true);
       }else
       {
           holder.chkSelected.setChecked(false);
       }

        // Stores the item on the checkbox so code holding only the view can reach it.
        holder.chkSelected.setTag(item_list.get(pos));


    }

    @Override
    public int getItemCount() {
        return item_list.size();
    }

    private void deleteItemFromList(final View view, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage("Delete Item ?")
                .setCancelable(false)
                .setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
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

    public List<ViewWorkPermitCheck> getWorkPermitCheckList() {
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
