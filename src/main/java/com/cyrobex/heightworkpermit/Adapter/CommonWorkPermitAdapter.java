/*
 * Binds each work permit to a card showing its document number, contractor, issued-to name,
 * location, from and to times, a person line and a status badge. The status code drives three
 * choices. "E" shows the permit owner under the "Permit Owner" label, while every other code lists
 * the approvers. Only "R" may show the rejection remark and the rejecting person. "C", "A" and "R"
 * each get a coloured badge, and any other code is shown as in progress in grey. Holders are
 * reused for other permits, so every branch sets each view it touches.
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

import com.cyrobex.heightworkpermit.Model.HeightPermit.WorkPermitView;
import com.cyrobex.heightworkpermit.R;

import java.util.List;

public class CommonWorkPermitAdapter extends RecyclerView.Adapter<CommonWorkPermitAdapter.MyViewHolder> {


        /**
         * Held by reference, and getItemCount reads its size directly, so a caller that changes it
         * must notify the adapter.
         */
        private List<WorkPermitView> NewCourseResponsesList;
        ProgressBar progressBar;
        String endtdate="";
        String LstrEndate="";
        private Context mContext;
        String date="";
        /**
         * Scratch copies of the three approver names, overwritten on every bind and read only
         * within that same bind.
         */
        private String Approv1="";
        private String Approv2="";
        private String Approv3="";


        public CommonWorkPermitAdapter(List<WorkPermitView> newCourseResponsesList, Context ctx) {
            this.NewCourseResponsesList = newCourseResponsesList;
            this.mContext = ctx;


        }


    /**
     * Looks up the card's views once so each bind only fills them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView Status;
            private TextView txtLblChallanNo;
            private TextView txtContractor;
            private TextView txtIssuedTo;
            private TextView txtLocation;
            private TextView txtPermitOwner;
            private TextView txtHeaderDot;
        private TextView lable_permit;
            LinearLayout layoutDate;
            ImageView img_arrow;
            private TextView txtOut;
        private TextView tvInf, tvTiming;
        private TextView txt_RejectRemark;
        private TextView txt_RejectedBy;
        LinearLayout lyt_Reject_Remark,lyt_RejectedBy;

            public MyViewHolder(View view) {
                super(view);


                Status = (TextView) view.findViewById(R.id.duration);
                layoutDate = (LinearLayout) view.findViewById(R.id.layoutDate);
                img_arrow = (ImageView) view.findViewById(R.id.img_arrow);
                txtLblChallanNo = (TextView) view.findViewById(R.id.txt_lbl_ChallanNo);
                txtContractor = (TextView) view.findViewById(R.id.txt_Contractor);
                txtIssuedTo = (TextView) view.findViewById(R.id.txt_IssuedTo);
                txtLocation = (TextView) view.findViewById(R.id.txt_Location);
                txtPermitOwner = (TextView) view.findViewById(R.id.txt_PermitOwner);
                txtHeaderDot = (TextView) view.findViewById(R.id.txt_header_dot);
                lable_permit = (TextView) view.findViewById(R.id.lable_permit);
                tvInf = (TextView) view.findViewById(R.id.tvInf);
                tvTiming = (TextView) view.findViewById(R.id.tvTiming);
                txt_RejectRemark = (TextView) view.findViewById(R.id.txt_RejectRemark);
                txt_RejectedBy = (TextView) view.findViewById(R.id.txt_RejectedBy);
                lyt_Reject_Remark = (LinearLayout) view.findViewById(R.id.lyt_Reject_Remark);
                lyt_RejectedBy = (LinearLayout) view.findViewById(R.id.lyt_RejectedBy);

            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_row_layout, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            final WorkPermitView course = NewCourseResponsesList.get(position);

            // The approver values are dereferenced only when the status is not "E", and then each
            // must be non-null.
            Approv1=course.getApprov1();
            Approv2=course.getApprov2();
            Approv3=course.getApprov3();
            // These four values are copied straight from the permit with no handling for empty
            // values.
            holder.txtLblChallanNo.setText(course.getDocNo());
            holder.txtContractor.setText(course.getContractor());
            holder.txtIssuedTo.setText(course.getIssuedTo());
            holder.txtLocation.setText(course.getLocation());
            // getStatus must be non-null, since it is compared case-insensitively here and again
            // below.
            if(course.getStatus().equalsIgnoreCase("E")) {
                holder.txtPermitOwner.setText(course.getPermitOwner());
                holder.lable_permit.setText("Permit Owner");
            }
            else {
                holder.lable_permit.setText("Approved By");
                // Cleared first because the holder may still show a previous permit's approvers
                // when all three names are empty.
                holder.txtPermitOwner.setText("");
                // Each later non-empty approver rewrites the whole line, always joining from the
                // first name. For approvers "X", "" and "Z" the line becomes "X", then "X//Z". For
                // "", "Y" and "" it becomes "/Y".
                if(!Approv1.equalsIgnoreCase("")){
                    holder.txtPermitOwner.setText(Approv1);
                }
                if(!Approv2.equalsIgnoreCase("")){
                    holder.txtPermitOwner.setText(Approv1+ "/" +Approv2);

                }
                if(!Approv3.equalsIgnoreCase("")){
                    holder.txtPermitOwner.setText(Approv1+ "/" +Approv2+ "/" +Approv3);

                }
            }

            // Rejection rows appear only for status "R", and only when their value is neither null
            // nor empty. For any other status both rows are hidden, so a reused holder can't keep
            // them visible.
            if(course.getStatus().equalsIgnoreCase("R")) {

                if(course.getRejectRemark()!=null)
                {
                    if (course.getRejectRemark().equalsIgnoreCase("")) {

                        holder.lyt_Reject_Remark.setVisibility(View.GONE);
                    } else {
                        holder.lyt_Reject_Remark.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    holder.lyt_Reject_Remark.setVisibility(View.GONE);
                }

                if(course.getRejectedBy()!=null)
                {
                    if (course.getRejectedBy().equalsIgnoreCase("")) {

                        holder.lyt_RejectedBy.setVisibility(View.GONE);
                    } else {
                        holder.lyt_RejectedBy.setVisibility(View.VISIBLE);
                    }
                }

                else
                {
                    holder.lyt_RejectedBy.setVisibility(View.GONE);
                }

            }
            else{

                holder.lyt_RejectedBy.setVisibility(View.GONE);
                holder.lyt_Reject_Remark.setVisibility(View.GONE);
            }

            // The texts are set whether or not their rows are visible, so a hidden row still holds
            // this permit's values.
            holder.txt_RejectRemark.setText(course.getRejectRemark());
            holder.txt_RejectedBy.setText(course.getRejectedBy());



            // The times are shown as given after the "From: " and "To: " prefixes, without any
            // parsing.
            holder.tvInf.setText("From: " + course.getFromTime());
            holder.tvTiming.setText("To: " + course.getToTime());


            // "C" and "A" share the blue background and white tint and differ only in the badge
            // text. "R" uses the red background. Anything else, including "E", falls to the grey
            // in-progress look with the caltextColor tint.
            if (course.getStatus().equalsIgnoreCase("C")) {

                holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_blue_bgg));
                holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                holder.Status.setText(("COMPLETE"));
                holder.Status.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (course.getStatus().equalsIgnoreCase("A")) {
                holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_blue_bgg));
                holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                holder.Status.setText(("ACCEPTED"));
                holder.Status.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (course.getStatus().equalsIgnoreCase("R")) {
                holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_red_bg));
                holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                holder.Status.setText(("REJECETED"));
                holder.Status.setTextColor(mContext.getResources().getColor(R.color.white));
            } else{
                holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_grey_bg));
                holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.caltextColor), android.graphics.PorterDuff.Mode.SRC_IN);
                holder.Status.setText(("IN PROGRESS"));
                holder.Status.setTextColor(mContext.getResources().getColor(R.color.caltextColor));

            }
        }


        @Override
        public int getItemCount() {
            return NewCourseResponsesList.size();
        }

        }
