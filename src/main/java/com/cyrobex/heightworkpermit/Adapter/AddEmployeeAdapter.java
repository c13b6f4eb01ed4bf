/*
 * Shows each employee in the given list as a row with the name and, when the ESIC or policy number
 * is non-empty, that number on a second line. Tapping a row's minus icon removes that row. The
 * adapter keeps the caller's list by reference, so removals change that list in place.
 * getallrecords hands the same list back, so a caller reads the rows still left after the user's
 * removals.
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

import com.cyrobex.heightworkpermit.Model.HeightPermit.WorkPermitEmployeeList;
import com.cyrobex.heightworkpermit.R;

import java.util.ArrayList;
import java.util.List;

public class AddEmployeeAdapter extends RecyclerView.Adapter<AddEmployeeAdapter.ViewHolder>{

    private Context context;
    private List<WorkPermitEmployeeList> employeeList;
    String LstrPicture="";
    String lStrRemark="";
    String lStrSignature="";
    String lStrEmployeeImage="";
    String lStrSSS="";
    String lStrEdtQty="";
    ArrayList<WorkPermitEmployeeList> ItemQty;
    WorkPermitEmployeeList checkList;

    /**
     * The list is not copied, so changes the caller makes to it show up only after a notify call.
     */
    public AddEmployeeAdapter(Context context, List<WorkPermitEmployeeList> employeeList) {
        this.context = context;
        this.employeeList = employeeList;
    }

    @Override
    public AddEmployeeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_row_list, parent, false);
        return new AddEmployeeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddEmployeeAdapter.ViewHolder holder, final int position) {

            // checkList is a field, so it ends up holding whichever row was bound last, not the
            // row tapped later.
            checkList = employeeList.get(position);
            ItemQty = new ArrayList<WorkPermitEmployeeList>();
            // getESICNo must not return null here, since equalsIgnoreCase is called on it.
            if (checkList.getESICNo().equalsIgnoreCase("")) {
                holder.txt_PartNo.setText("Name :-  "+checkList.getEmployeeName());
            } else {
                holder.txt_PartNo.setText("Name :-  "+checkList.getEmployeeName() + "\n" + "Esic No./Policy No :-  "+ checkList.getESICNo());
            }

        holder.minus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row's current position. Until the rows are rebound after a removal it is
                // NO_POSITION, and the list's index error is caught, so a second tap removes nothing.
                final int pos=holder.getAdapterPosition();
                try {
                    // The row is removed from the list first so that getItemCount already reports
                    // the smaller size when the notify calls make the view relayout and rebind the
                    // rows that follow.
                    employeeList.remove(pos);

                    notifyItemRemoved(pos);
                    notifyDataSetChanged();
                    notifyItemRangeChanged(pos, employeeList.size());
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return  employeeList.size();
    }

    public long getItemId(int index) {
        return index;
    }
    /**
     * Each position reports its own view type, so a row's views are reused only by the same
     * position.
     */
    public int getItemViewType(int index) {
        return index;
    }


    /**
     * Looks up the row's views once when the row is created, so binding only sets text and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView lbl_txt_part_desc;
        private TextView lbl_txt_PartNo;
        private TextView lbl_txt_Quantity;
        private TextView txt_PartNo;
        private TextView txt_ItemCode;
        EditText Edt_Quantity;
        private ImageView minus;
        private ImageView ivVoucherImage;
        private ImageView img_signature;
        LinearLayout relativeLayout1;

        public ViewHolder(View view) {
            super(view);

            lbl_txt_part_desc = (TextView) view.findViewById(R.id.lbl_txt_part_desc);
            lbl_txt_PartNo = (TextView) view.findViewById(R.id.lbl_txt_PartNo);
            lbl_txt_Quantity = (TextView) view.findViewById(R.id.lbl_txt_Quantity);
            txt_PartNo = (TextView) view.findViewById(R.id.txt_PartNo);
            txt_ItemCode = (TextView) view.findViewById(R.id.txt_ItemCode);
            Edt_Quantity = (EditText) view.findViewById(R.id.Edt_Quantity);
            minus = (ImageView) view.findViewById(R.id.minus);
            relativeLayout1 = (LinearLayout) view.findViewById(R.id.relativeLayout1);

        }
    }
    public ArrayList<WorkPermitEmployeeList>  getItemQty() {
        return ItemQty;
    }

    /**
     * Returns the live list this adapter edits, not a copy.
     */
    public List<WorkPermitEmployeeList> getallrecords()
    {
        return employeeList;
    }
}
