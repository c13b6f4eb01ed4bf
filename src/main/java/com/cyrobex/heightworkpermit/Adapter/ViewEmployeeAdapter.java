/*
 * Shows a removable list of ViewWorkPermitEmployee rows from view_new_row_list, each with the
 * employee's name and ESIC number. The minus icon on a row deletes that employee from the list
 * passed in and refreshes the rows. getallrecords then returns the same list, now without the
 * removed entries. The view type and item id both equal the position, so each row gets a holder of
 * its own.
 */
package com.cyrobex.heightworkpermit.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData.ViewWorkPermitEmployee;
import com.cyrobex.heightworkpermit.R;

import java.util.ArrayList;
import java.util.List;

public class ViewEmployeeAdapter extends RecyclerView.Adapter<ViewEmployeeAdapter.ViewHolder> {
    String LstrPicture = "", lStrRemark = "", lStrSignature = "", lStrEmployeeImage = "", lStrSSS = "", lStrEdtQty = "";
    private Context context;
    /**
     * The caller's list. Removals happen in it directly, so the caller sees them too.
     */
    private List<ViewWorkPermitEmployee> employees;
    ViewWorkPermitEmployee checkList;
    ArrayList<ViewWorkPermitEmployee> ItemQty;


    public ViewEmployeeAdapter(Context mCtx, List<ViewWorkPermitEmployee> employees) {
        this.context = mCtx;
        this.employees = employees;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_new_row_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // checkList and ItemQty are adapter fields that each bind overwrites. After binding they
        // hold the last bound row's employee and a new empty list.
        checkList = employees.get(position);
        ItemQty = new ArrayList<>();
        holder.txt_PartNo.setText(checkList.getEmployeeName());
        holder.txt_ItemCode.setText(checkList.getESICNo());
        // A new listener is set on each bind. It reads the holder's live position, not the bound
        // position, so it stays right after earlier removals.
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's current position. Until the rows are rebound after a removal it is
                // NO_POSITION, and the list's index error is caught, so a second tap removes nothing.
                int position1 = holder.getAdapterPosition();
                try {
                    employees.remove(position1); // removes the row
                    notifyItemRemoved(position1); // notifies the RecyclerView Adapter that data in adapter has been removed at a particular position.
                    // Rebinds every row after the removal, so the text of each row matches its new
                    // position.
                    notifyDataSetChanged();
                    notifyItemRangeChanged(position1, employees.size()); // notifies the RecyclerView Adapter that positions of element in adapter has been changed from position(removed element index to end of list), please update it.
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Returns the list made by the most recent bind.
     */
    public ArrayList<ViewWorkPermitEmployee> getItemQty() {
        return ItemQty;
    }

    /**
     * Returns the same list object that was passed to the constructor, after any removals.
     */
    public List<ViewWorkPermitEmployee> getallrecords() {
        return employees;
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }


    /**
     * The id is just the position, so an item's id changes when a row above it is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Gives each position its own view type, so the pool reuses a holder only for the same
     * position. onCreateViewHolder ignores the type and always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the row's views. Only the name, ESIC and minus views are used by the bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout relativeLayout1;

        private TextView lbl_txt_part_desc, lbl_txt_PartNo, lbl_txt_Quantity, txt_PartNo, txt_ItemCode;
        private ImageView img_signature, ivVoucherImage, minus;
        EditText Edt_Quantity;

        public ViewHolder(View itemView) {
            super(itemView);
            lbl_txt_part_desc = (TextView) itemView.findViewById(R.id.lbl_txt_part_desc);
            lbl_txt_PartNo = (TextView) itemView.findViewById(R.id.lbl_txt_PartNo);
            lbl_txt_Quantity = (TextView) itemView.findViewById(R.id.lbl_txt_Quantity);
            txt_PartNo = (TextView) itemView.findViewById(R.id.txt_PartNo);
            txt_ItemCode = (TextView) itemView.findViewById(R.id.txt_ItemCode);
            Edt_Quantity = (EditText) itemView.findViewById(R.id.Edt_Quantity);
            minus = (ImageView) itemView.findViewById(R.id.minus);
            relativeLayout1 = (LinearLayout) itemView.findViewById(R.id.relativeLayout1);
        }
    }
}
