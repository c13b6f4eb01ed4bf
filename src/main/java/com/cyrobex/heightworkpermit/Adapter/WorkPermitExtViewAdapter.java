/*
 * Binds a list of WorkPermitExtViewList records to RecyclerView rows built from the
 * exitview_custom_row_layout layout. onCreateViewHolder inflates a row, and MyViewHolder looks up
 * its views once. onBindViewHolder then fills those views for the record at a position, using the
 * record's status code to choose the owner or approver label, whether the reject section shows,
 * and the status badge. The three approver fields are adapter-wide state that each bind overwrites
 * before reading, so they only hold values of the row being bound.
 */
package com.cyrobex.heightworkpermit.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrobex.heightworkpermit.Model.WorkPermitExtViewList;
import com.cyrobex.heightworkpermit.R;

import java.util.List;

public class WorkPermitExtViewAdapter extends RecyclerView.Adapter<WorkPermitExtViewAdapter.MyViewHolder> {

    ProgressBar progressBar;
    String endtdate = "";
    String LstrEndate = "";
    String date = "";

    /**
     * Scratch copies of the current record's approvers, rewritten at the start of every bind.
     */
    private String Approv1 = "";
    private String Approv2 = "";
    private String Approv3 = "";

    /**
     * The reference passed to the constructor is stored as is, so rows are read from that list by
     * position and the row count follows its size.
     */
    private List<WorkPermitExtViewList> NewCourseResponsesList;
    /**
     * Used to resolve the drawables and colors of the status badge.
     */
    private Context mContext;

    public WorkPermitExtViewAdapter(List<WorkPermitExtViewList> NewCourseResponsesList, Context mContext) {
        this.NewCourseResponsesList = NewCourseResponsesList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the row itself; passing
        // the parent still lets the row's XML layout params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exitview_custom_row_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The record's status must be non-null, because every status check calls equalsIgnoreCase
        // on it.
        WorkPermitExtViewList list = NewCourseResponsesList.get(position);

        Approv1 = list.getApprov1();
        Approv2 = list.getApprov2();
        Approv3 = list.getApprov3();

        holder.txtLblChallanNo.setText(list.getDocNo());
        holder.txtContractor.setText(list.getContractor());
        holder.txtIssuedTo.setText(list.getIssuedTo());
        holder.txtLocation.setText(list.getLocation());
        holder.txt_ExtendedUpToHrs.setText(list.getExtendedUpToHrs());

        // Status "E" shows the permit owner under "Permit Owner"; every other status shows the
        // approver chain under "Approved By" instead.
        if (list.getStatus().equalsIgnoreCase("E")) {
            holder.txtPermitOwner.setText(list.getPermitOwner());
            holder.lable_permit.setText("Permit Owner");
        } else {
            holder.lable_permit.setText("Approved By");
            // The text is cleared first because holders are recycled, so a row with no approvers
            // would otherwise keep an earlier row's text. Each later non-empty approver then
            // overwrites it with a longer join, and the approvers must be non-null here. Example:
            // Approv1 "X", Approv2 "" and Approv3 "Z" give "X" and then "X//Z", because the empty
            // middle value is still joined.
            holder.txtPermitOwner.setText("");
            if (!Approv1.equalsIgnoreCase("")) {
                holder.txtPermitOwner.setText(Approv1);
            }
            if (!Approv2.equalsIgnoreCase("")) {
                holder.txtPermitOwner.setText(Approv1 + "/" + Approv2);
            }
            if (!Approv3.equalsIgnoreCase("")) {
                holder.txtPermitOwner.setText(Approv1 + "/" + Approv2 + "/" + Approv3);
            }
        }

        // The reject layouts appear only for status "R", and only when the matching value is
        // non-null and non-empty. Every other case sets them GONE explicitly, so a recycled row
        // never keeps an earlier row's visible reject section.
        if (list.getStatus().equalsIgnoreCase("R")) {
            if (list.getRejectRemark() != null) {
                if (list.getRejectRemark().equalsIgnoreCase("")) {
                    holder.lyt_Reject_Remark.setVisibility(View.GONE);
                } else {
                    holder.lyt_Reject_Remark.setVisibility(View.VISIBLE);
                }
            } else {
                holder.lyt_Reject_Remark.setVisibility(View.GONE);
            }

            if (list.getRejectedBy() != null) {
                if (list.getRejectedBy().equalsIgnoreCase("")) {
                    holder.lyt_RejectedBy.setVisibility(View.GONE);
                } else {
                    holder.lyt_RejectedBy.setVisibility(View.VISIBLE);
                }
            } else {
                holder.lyt_RejectedBy.setVisibility(View.GONE);
            }
        } else {
            holder.lyt_RejectedBy.setVisibility(View.GONE);
            holder.lyt_Reject_Remark.setVisibility(View.GONE);
        }

        // The reject texts are set even when their layouts are hidden; visibility alone decides
        // whether they show.
        holder.txt_RejectRemark.setText(list.getRejectRemark());
        holder.txt_RejectedBy.setText(list.getRejectedBy());


        // Times get fixed prefixes; a null time shows as "null" because of string concatenation.
        holder.tvInf.setText("From: " + list.getFromTime());
        holder.tvTiming.setText("To: " + list.getToTime());

        // Status "C" and "A" share the blue background with white text and arrow, and "R" uses the
        // red background. Any other code, "E" included, falls through to the grey "IN PROGRESS"
        // style in caltextColor. Every branch sets the background, tint, text and text color, so a
        // recycled row is fully restyled.
        if (list.getStatus().equalsIgnoreCase("C")) {
            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_blue_bgg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.Status.setText("COMPLETE");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (list.getStatus().equalsIgnoreCase("A")) {
            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_blue_bgg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.Status.setText("ACCEPTED");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (list.getStatus().equalsIgnoreCase("R")) {
            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_red_bg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.Status.setText("REJECETED");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_grey_bg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.caltextColor), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.Status.setText("IN PROGRESS");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.caltextColor));
        }


    }


    @Override
    public int getItemCount() {
        // Row count equals the stored list's size, so the list must not be null.
        return NewCourseResponsesList.size();
    }

    /**
     * Holds the views of one inflated row, looked up once so each bind reuses them; the status
     * badge text is the view with id duration.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtLblChallanNo, txtContractor,
                txtIssuedTo, txtLocation, txtPermitOwner, txtOut, txtHeaderDot,
                tvInf, tvTiming, txt_ExtendedUpToHrs, lable_permit,
                Status, txt_RejectedBy, txt_RejectRemark;
        LinearLayout lyt_RejectedBy, lyt_Reject_Remark;
        LinearLayout layoutDate;
        ImageView img_arrow;

        public MyViewHolder(View view) {
            super(view);
            Status = view.findViewById(R.id.duration);
            layoutDate = view.findViewById(R.id.layoutDate);
            img_arrow = view.findViewById(R.id.img_arrow);

            txtLblChallanNo = view.findViewById(R.id.txt_lbl_ChallanNo);
            txtContractor = view.findViewById(R.id.txt_Contractor);
            txtIssuedTo = view.findViewById(R.id.txt_IssuedTo);
            txtLocation = view.findViewById(R.id.txt_Location);
            txtPermitOwner = view.findViewById(R.id.txt_PermitOwner);
            txt_ExtendedUpToHrs = view.findViewById(R.id.txt_ExtendedUpToHrs);
            txtHeaderDot = view.findViewById(R.id.txt_header_dot);
            lable_permit = view.findViewById(R.id.lable_permit);
            tvInf = view.findViewById(R.id.tvInf);
            tvTiming = view.findViewById(R.id.tvTiming);
            txt_RejectRemark = view.findViewById(R.id.txt_RejectRemark);
            txt_RejectedBy = view.findViewById(R.id.txt_RejectedBy);

            lyt_Reject_Remark = view.findViewById(R.id.lyt_Reject_Remark);
            lyt_RejectedBy = view.findViewById(R.id.lyt_RejectedBy);

        }
    }


}
