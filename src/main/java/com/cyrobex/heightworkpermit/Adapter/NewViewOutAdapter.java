/*
 * Works like the In adapter: it binds WorkPermitView records to records_row rows and sends the
 * record of a tapped txt_Out view to the given listener. A menu code passed at construction sets
 * the action label on every row to "In Entry" or "Out Entry". The document number is shown
 * together with the permit type. The list is the caller's own, so its size sets the item count.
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

public class NewViewOutAdapter extends RecyclerView.Adapter<NewViewOutAdapter.MyViewHolder> {
    String endtdate = "", LstrEndate = "", date = "", lStrmenu = "";
    ProgressBar progressBar;
    private List<WorkPermitView> NewCourseResponsesList;
    private Context mContext;
    OnItemClickedListner onItemClickedListner;

    /**
     * lStrmenu must not be null, because each bind calls equalsIgnoreCase on it.
     */
    public NewViewOutAdapter(List<WorkPermitView> NewCourseResponsesList, Context mContext, OnItemClickedListner onItemClickedListner, String lStrmenu) {
        this.NewCourseResponsesList = NewCourseResponsesList;
        this.mContext = mContext;
        this.onItemClickedListner = onItemClickedListner;
        this.lStrmenu = lStrmenu;
    }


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
        final WorkPermitView WorkPermitView = NewCourseResponsesList.get(position);
        // Only "I", in either case, gives "In Entry". Any other code, including an empty one,
        // gives "Out Entry". Both texts are set on every bind, so a recycled row never keeps the
        // other label.
        if (lStrmenu.equalsIgnoreCase("I")) {
            holder.txt_out_label.setText("In Entry");
            holder.txtOut.setText("In Entry");
        } else {
            holder.txtOut.setText("Out Entry");
            holder.txt_out_label.setText("Out Entry");
        }
        // Shows the document number followed by the type in brackets. For example, number "WP12"
        // and type "Height" give "WP12 (Height)".
        holder.txtLblChallanNo.setText(WorkPermitView.getDocNo() + " (" + WorkPermitView.getWorkPermitType() + ")");
        holder.txtContractor.setText(WorkPermitView.getContractor());
        holder.txtIssuedTo.setText(WorkPermitView.getIssuedTo());
        holder.txtLocation.setText(WorkPermitView.getLocation());
        holder.txtPermitOwner.setText(WorkPermitView.getPermitOwner());
        holder.tvInf.setText("From: " + WorkPermitView.getFromTime());
        holder.tvTiming.setText("To: " + WorkPermitView.getToTime());
        // The final record captured here is the one sent to the listener, whichever label the row
        // shows.
        holder.txtOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickedListner.NavigationCliked(WorkPermitView);

            }
        });

    }

    @Override
    public int getItemCount() {
        return NewCourseResponsesList.size();
    }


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
        /**
         * Found in records_row by R.id.txt_out_label, so that id must exist in the layout.
         */
        private TextView txt_out_label;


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
            txt_out_label = (TextView) itemView.findViewById(R.id.txt_out_label);

        }
    }


}
