/*
 * Binds a list of WorkPermitView records to rows inflated from records_row and shows each record's
 * document number, contractor, issued-to, location, permit owner and from/to times. A tap on a
 * row's txt_Out view hands that row's record to the OnItemClickedListner passed to the
 * constructor. The adapter keeps the caller's list itself, so the item count follows that list.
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

public class NewViewInAdapter extends RecyclerView.Adapter<NewViewInAdapter.MyViewHolder> {
    String endtdate = "", LstrEndate = "", date = "";
    ProgressBar progressBar;
    /**
     * The caller's list, held by reference: changes the caller makes show up after a notify call.
     */
    private List<WorkPermitView> NewCourseResponsesList;
    private Context mContext;
    OnItemClickedListner onItemClickedListner;

    public NewViewInAdapter(List<WorkPermitView> NewCourseResponsesList, Context mContext, OnItemClickedListner onItemClickedListner) {
        this.NewCourseResponsesList = NewCourseResponsesList;
        this.mContext = mContext;
        this.onItemClickedListner = onItemClickedListner;
    }


    /**
     * Implemented by the screen that owns the list. It receives the whole record of the tapped
     * row, not its position.
     */
    public interface OnItemClickedListner {
        void NavigationCliked(WorkPermitView workPermitView);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.records_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final, so the click listener below keeps the record of this bind. When a recycled holder
        // is bound again, its listener is replaced by one for the new record.
        final WorkPermitView WorkPermitView = NewCourseResponsesList.get(position);
        holder.txtLblChallanNo.setText(WorkPermitView.getDocNo());
        holder.txtContractor.setText(WorkPermitView.getContractor());
        holder.txtIssuedTo.setText(WorkPermitView.getIssuedTo());
        holder.txtLocation.setText(WorkPermitView.getLocation());
        holder.txtPermitOwner.setText(WorkPermitView.getPermitOwner());
        holder.tvInf.setText("From: " + WorkPermitView.getFromTime());
        holder.tvTiming.setText("To: " + WorkPermitView.getToTime());
        // Only txt_Out reacts to taps, not the whole row.
        holder.txtOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called with no null check, so a listener must be passed to the constructor.
                onItemClickedListner.NavigationCliked(WorkPermitView);

            }
        });

    }

    @Override
    public int getItemCount() {
        return NewCourseResponsesList.size();
    }


    /**
     * Looks up the row's text views once per inflated row, so each bind only sets their text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtLblChallanNo;
        private TextView txtContractor;
        private TextView txtIssuedTo;
        private TextView txtLocation;
        private TextView txtPermitOwner;
        private TextView txtOut;
        private TextView txtHeaderDot;
        private TextView tvInf;
        private TextView tvTiming;


        public MyViewHolder(View itemView) {
            super(itemView);
            txtLblChallanNo = (TextView) itemView.findViewById(R.id.txt_lbl_ChallanNo);
            txtContractor = (TextView) itemView.findViewById(R.id.txt_Contractor);
            txtIssuedTo = (TextView) itemView.findViewById(R.id.txt_IssuedTo);
            txtLocation = (TextView) itemView.findViewById(R.id.txt_Location);
            txtPermitOwner = (TextView) itemView.findViewById(R.id.txt_PermitOwner);
            txtOut = (TextView) itemView.findViewById(R.id.txt_Out);
            txtHeaderDot = (TextView) itemView.findViewById(R.id.txt_header_dot);
            tvInf = (TextView) itemView.findViewById(R.id.tvInf);
            tvTiming = (TextView) itemView.findViewById(R.id.tvTiming);

        }
    }


}
