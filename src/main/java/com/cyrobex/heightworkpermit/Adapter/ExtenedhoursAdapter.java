/*
 * Lists work permits in extended_row cards, each showing the document number with the permit type,
 * the contractor, issued-to name, location, permit owner and the from and to times. The row count
 * follows the current size of the list passed in, so the caller can change that list and then
 * notify the adapter.
 */
package com.cyrobex.heightworkpermit.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrobex.heightworkpermit.Model.HeightPermit.WorkPermitView;
import com.cyrobex.heightworkpermit.R;

import java.util.List;

public class ExtenedhoursAdapter extends RecyclerView.Adapter<ExtenedhoursAdapter.MyViewHolder> {

    String endtdate="",LstrEndate="",date="",lStrmenu="";
    ProgressBar progressBar;
    private List<WorkPermitView> NewCourseResponsesList;
    private Context mContext;

    /**
     * Looks up the row's TextViews once per holder so binding only sets their text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtLblChallanNo, txtContractor, txtIssuedTo ,txtLocation, txtPermitOwner, txtOut;

        private TextView txtHeaderDot,tvInf,tvTiming,txt_out_label;


        public MyViewHolder(View view) {
            super(view);

            txtLblChallanNo = (TextView) view.findViewById(R.id.txt_lbl_ChallanNo);
            txtContractor = (TextView) view.findViewById(R.id.txt_Contractor);
            txtIssuedTo = (TextView) view.findViewById(R.id.txt_IssuedTo);

            txtLocation = (TextView) view.findViewById(R.id.txt_Location);
            txtPermitOwner = (TextView) view.findViewById(R.id.txt_PermitOwner);
            txtOut = (TextView) view.findViewById(R.id.txt_Out);
            txtHeaderDot= (TextView) view.findViewById(R.id.txt_header_dot);
            tvInf= (TextView) view.findViewById(R.id.tvInf);
            tvTiming= (TextView) view.findViewById(R.id.tvTiming);
            txt_out_label= (TextView) view.findViewById(R.id.txt_out_label);

        }
    }


    public ExtenedhoursAdapter(List<WorkPermitView> cartList, Context mContext) {

        this.NewCourseResponsesList = cartList;
        this.mContext=mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.extended_row, parent, false);


        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        WorkPermitView course = NewCourseResponsesList.get(position);
        // The document number and permit type are joined, so "WP12" and "Height" show as "WP12
        // (Height)".
        holder.txtLblChallanNo.setText(course.getDocNo()+" ("+course.getWorkPermitType()+")");
        holder.txtContractor.setText(course.getContractor());
        holder.txtIssuedTo.setText(course.getIssuedTo());

        holder.txtLocation.setText(course.getLocation());

        holder.txtPermitOwner.setText(course.getPermitOwner());

        // The times are shown as returned by the model, with a "From: " or "To: " prefix.
        holder.tvInf.setText("From: " + course.getFromTime());
        holder.tvTiming.setText("To: " + course.getToTime());

    }

    @Override
    public int getItemCount() {
        return NewCourseResponsesList.size();
    }
}
