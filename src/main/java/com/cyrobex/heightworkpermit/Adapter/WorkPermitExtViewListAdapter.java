/*
 * Binds HistoryWorkPermitExtList records to RecyclerView rows from the extenhistorylist_row
 * layout, one row per record. onCreateViewHolder inflates a row, and MyViewHolder caches its
 * views. onBindViewHolder writes the serial number, the extended hours, the OTRules text and the
 * remark, then styles the txt_PermitOwner view as a status badge chosen from the record's status
 * code.
 */
package com.cyrobex.heightworkpermit.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrobex.heightworkpermit.Model.HistoryWorkPermitExtList;
import com.cyrobex.heightworkpermit.R;

import java.util.List;

public class WorkPermitExtViewListAdapter extends RecyclerView.Adapter<WorkPermitExtViewListAdapter.MyViewHolder> {

    ProgressBar progressBar;
    String endtdate="";
    String LstrEndate="";
    String date="";
    String lStrmenu = "";
    /**
     * The reference passed to the constructor is stored as is; rows are read from it by position
     * and counted by its size.
     */
    private List<HistoryWorkPermitExtList> NewCourseResponsesList;
    private Context mContext;

    public WorkPermitExtViewListAdapter(List<HistoryWorkPermitExtList> NewCourseResponsesList, Context mContext) {
        this.NewCourseResponsesList = NewCourseResponsesList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.extenhistorylist_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        HistoryWorkPermitExtList list = NewCourseResponsesList.get(position);

        // Example: SrNo 3 shows "Sr.No. 3 ", keeping the trailing space.
        holder.txtLblChallanNo.setText("Sr.No. "+list.getSrNo()+" ");
        // Concatenating with "" turns the value into text whatever its type, so setText always
        // gets a String; a null value shows as "null".
        holder.txtContractor.setText(""+list.getExtendedUpToHrs());
        holder.txtIssuedTo.setText(list.getOTRules());

        // Null and empty remarks both show "No Remark", so a recycled row's remark text is always
        // overwritten.
        if (list.getRemark() != null) {
            if (list.getRemark().equalsIgnoreCase("")) {
                holder.txtLocation.setText("No Remark");
            } else {
                holder.txtLocation.setText(list.getRemark());
            }
        } else {
            holder.txtLocation.setText("No Remark");
        }


        // Here txt_PermitOwner holds the status badge rather than an owner name. "C" and "A" show
        // blue with white text, "R" shows red, and any other code shows grey "IN PROGRESS" in
        // caltextColor. getStatus() must be non-null.
        if (list.getStatus().equalsIgnoreCase("C")) {
            holder.txtPermitOwner.setBackground(mContext.getResources().getDrawable(R.drawable.new_blue_bgg));
            holder.txtPermitOwner.setText("COMPLETE");
            holder.txtPermitOwner.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (list.getStatus().equalsIgnoreCase("A")) {
            holder.txtPermitOwner.setBackground(mContext.getResources().getDrawable(R.drawable.new_blue_bgg));
            holder.txtPermitOwner.setText("ACCEPTED");
            holder.txtPermitOwner.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (list.getStatus().equalsIgnoreCase("R")) {
            holder.txtPermitOwner.setBackground(mContext.getResources().getDrawable(R.drawable.new_red_bg));
            holder.txtPermitOwner.setText("REJECETED");
            holder.txtPermitOwner.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.txtPermitOwner.setBackground(mContext.getResources().getDrawable(R.drawable.new_grey_bg));
            holder.txtPermitOwner.setText("IN PROGRESS");
            holder.txtPermitOwner.setTextColor(mContext.getResources().getColor(R.color.caltextColor));
        }

    }

    @Override
    public int getItemCount() {
        return NewCourseResponsesList.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so each bind reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtLblChallanNo , txtContractor,
                txtIssuedTo, txtLocation ,txtPermitOwner, txtOut, txtHeaderDot,
                tvInf, tvTiming , txt_out_label;
        LinearLayout lyt_RejectedBy ,lyt_Reject_Remark;
        LinearLayout layoutDate;

        public MyViewHolder(View view) {
            super(view);
            layoutDate = view.findViewById(R.id.layoutDate);
            txtLblChallanNo = view.findViewById(R.id.txt_lbl_ChallanNo);
            txtContractor = view.findViewById(R.id.txt_Contractor);
            txtIssuedTo = view.findViewById(R.id.txt_IssuedTo);
            txtLocation = view.findViewById(R.id.txt_Location);
            txtPermitOwner = view.findViewById(R.id.txt_PermitOwner);
            txtOut = view.findViewById(R.id.txt_Out);
            txtHeaderDot = view.findViewById(R.id.txt_header_dot);
            tvInf = view.findViewById(R.id.tvInf);
            tvTiming = view.findViewById(R.id.tvTiming);
            txt_out_label = view.findViewById(R.id.txt_out_label);
        }
    }
}
