/*
 * Binds each WorkPermitView to a card showing its document number, contractor, issued-to name,
 * from and to times, a coloured status badge and a three-step approval StepView. The step each
 * row's StepView shows comes from currentSteps, a list of zeros built once in the constructor,
 * index-aligned with the permit list and written back through update. getItemCount reads that
 * list, so the row count is the permit count at construction time. Each holder holds the adapter
 * as its listener only while it is attached to the window.
 */
package com.cyrobex.heightworkpermit.Adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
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
import com.cyrobex.heightworkpermit.stepview.StepView;

import java.util.ArrayList;
import java.util.List;

public class DummyAdapter extends RecyclerView.Adapter<DummyAdapter.DummyHolder> implements CurrentStepListener {

    /**
     * These strings belong to the adapter, not to a row; onBindViewHolder overwrites date and
     * LstrEndate on every bind, so they hold the values of the last bound permit.
     */
    String endtdate="",LstrEndate="",date="";
    private List<WorkPermitView> NewCourseResponsesList;
    private Context mContext;
    private int currentStep = 0;

    /**
     * Shared values refreshed on each bind from the permit being bound, not stored per row.
     */
    private String  Approv1 = "";
    private String  Approv2 = "";
    private String  Approv3 = "";
    private String  RejectedBy = "";
    private String  RejectRemark = "";


    /**
     * One step index per permit, at the same position as in NewCourseResponsesList.
     */
    private List<Integer> currentSteps;

    public DummyAdapter(List<WorkPermitView> testCases, Context mContext) {
        this.NewCourseResponsesList = testCases;
        this.mContext = mContext;
        // Copied into a final local so the anonymous initializer below can read it; testCases must
        // be non-null.
        final int Countt = testCases.size();
        // Double-brace initialisation: an anonymous ArrayList subclass whose initializer adds one
        // zero per permit, so three permits give [0, 0, 0].
        currentSteps = new ArrayList<Integer>() {{
            for (int i = 0; i < Countt; i++)
                add(0);
        }};
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does no view searches.
     */
    static class DummyHolder extends RecyclerView.ViewHolder {

        StepView stepView;

        public TextView time;
        public TextView title;
        public TextView artist;
        public TextView genre;
        public TextView Status,txt_From_Time;
        public TextView tv_To_Time;
        public ProgressBar progressBar;

        LinearLayout lyt_emoji;
        LinearLayout lyt_main;

        CardView layCard;
        ImageView img_arrow;
        LinearLayout layoutDate;

        /**
         * Set to the adapter on attach and cleared on detach.
         */
        CurrentStepListener listener;

        private int currentStep = 0;
        int checkpostionn=0;

        DummyHolder(View view) {
            super(view);
            stepView = view.findViewById(R.id.step_view);
            time = view.findViewById(R.id.time);
            title = view.findViewById(R.id.title);
            // genre and artist both resolve to R.id.artist, so they point at the same TextView.
            genre = view.findViewById(R.id.artist);
            Status = view.findViewById(R.id.duration);
            txt_From_Time = view.findViewById(R.id.tvInf);
            tv_To_Time = view.findViewById(R.id.tvTiming);

            layCard = view.findViewById(R.id.layCard);
            img_arrow= view.findViewById(R.id.img_arrow);
            layoutDate= view.findViewById(R.id.layoutDate);

            artist = view.findViewById(R.id.artist);

            lyt_main = view.findViewById(R.id.lyt_main);
        }


    }

    @NonNull
    @Override
    public DummyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.course_layout, parent, false);

        return new DummyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final DummyHolder holder, final int position) {
        WorkPermitView workPermitView = NewCourseResponsesList.get(position);

        Approv1 = workPermitView.getApprov1();
        Approv2 = workPermitView.getApprov2();
        Approv3 = workPermitView.getApprov3();

        List<String> stepList = new ArrayList<>();

        // Empty approver names fall back to fixed placeholder labels, so the step view always gets
        // three steps; for example "", "Lead", "" gives [Approv1, Lead, Approv3]. The getters must
        // not return null, or equalsIgnoreCase throws.
        if(Approv1.equalsIgnoreCase("")){
            stepList.add("Approv1");
        }else{
            stepList.add(Approv1);
        }
        if(Approv2.equalsIgnoreCase("")){
            stepList.add("Approv2");
        }else{
            stepList.add(Approv2);
        }
        if(Approv3.equalsIgnoreCase("")){
            stepList.add("Approv3");
        }else{
            stepList.add(Approv3);
        }

        holder.stepView.setSteps(stepList);
        // Restores the step stored for this position, so a recycled holder does not keep the
        // previous row's step.
        holder.stepView.go(currentSteps.get(position),false);

        RejectedBy =  workPermitView.getRejectedBy();
        RejectRemark =  workPermitView.getRejectRemark();

        LstrEndate = workPermitView.getFromTime();

        holder.artist.setText(workPermitView.getIssuedTo());

        date= workPermitView.getDocNo();
        holder.time.setText(date);
        String toTime = workPermitView.getToTime();

        holder.title.setText(workPermitView.getContractor());

        // Status codes are matched case-insensitively: C shows COMPLETE and A shows ACCEPTED, both
        // on the blue background; R uses the red background; any other code, empty included, falls
        // to the grey IN PROGRESS style. getStatus must not return null. Every branch sets the
        // background, arrow tint, status text and both times, so a recycled row keeps no earlier
        // styling.
        if (workPermitView.getStatus().equalsIgnoreCase("C"))
        {


            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_blue_bgg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.Status.setText("COMPLETE");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.white));

            holder.txt_From_Time.setText("From: " + LstrEndate);
            holder.tv_To_Time.setText("To: " + toTime);

        }else if (workPermitView.getStatus().equalsIgnoreCase("A"))
        {
            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_blue_bgg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.Status.setText("ACCEPTED");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.white));

            holder.txt_From_Time.setText("From: " + LstrEndate);
            holder.tv_To_Time.setText("To: " + toTime);

        } else  if (workPermitView.getStatus().equalsIgnoreCase("R"))
        {
            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_red_bg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.Status.setText("REJECETED");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.white));

            holder.txt_From_Time.setText("From: " + LstrEndate);
            holder.tv_To_Time.setText("To: " + toTime);

        } else
        {
            // Only this branch tints the arrow and status text with caltextColor; the other three
            // use white.
            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_grey_bg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.caltextColor), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.Status.setText("IN PROGRESS");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.caltextColor));

            holder.txt_From_Time.setText("From: " + LstrEndate);
            holder.tv_To_Time.setText("To: " + toTime);

        }


    }

    @Override
    public void onViewAttachedToWindow(@NonNull DummyHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Lets the holder report step changes back to the adapter while it is on screen.
        holder.listener = this;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull DummyHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A detached holder keeps no reference to the adapter.
        holder.listener = null;
    }

    @Override
    public int getItemCount() {
        // Counted from currentSteps rather than the permit list, so permits added to the list
        // after construction are not shown.
        return currentSteps.size();
    }

    @Override
    public void update(int position, int currentStep) {
        // Stores the step for that row without redrawing; the new value appears the next time the
        // row is bound. position must lie in 0..size-1, or set throws IndexOutOfBoundsException.
        currentSteps.set(position, currentStep);
    }
}
