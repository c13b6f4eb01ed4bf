/*
 * Binds WorkPermitView records to course_layout cards that show the issued-to, document number,
 * contractor and from/to times. Each card has a three-step StepView built from the permit's three
 * approver fields, and a status-based look set by the status code. The approver fields,
 * currentStep and the string fields are shared by the whole adapter and overwritten on every bind,
 * so they only hold the last bound row's values. The static parseDate turns a "dd-MM-yyyy
 * HH:mm:ss" timestamp into a short "time ago" text.
 */
package com.cyrobex.heightworkpermit.Adapter;

import android.content.Context;
import android.graphics.PorterDuff;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WorkPermitAdapter extends RecyclerView.Adapter<WorkPermitAdapter.MyViewHolder> {
    String endtdate = "", LstrEndate = "", date = "";
    ProgressBar progressBar;
    private List<WorkPermitView> NewCourseResponsesList;
    private Context mContext;
    /**
     * Twenty zeros, none of them changed in this code, so the first go call on each bind resets
     * the StepView to step 0.
     */
    private List<Integer> currentSteps = new ArrayList<Integer>() {{
        for (int i = 0; i < 20; i++) {
            add(0);
        }
    }};
    /**
     * Reset to 0 on each bind, then set by the approvers the bound permit has.
     */
    private int currentStep = 0;
    /**
     * Loaded from each record on every bind. equalsIgnoreCase is called on the approver values, so
     * they must not be null.
     */
    private String Approv1 = "", Approv2 = "", Approv3 = "", RejectedBy = "", RejectRemark = "";

    public WorkPermitAdapter(List<WorkPermitView> NewCourseResponsesList, Context mContext) {
        this.NewCourseResponsesList = NewCourseResponsesList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.course_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final WorkPermitView NewCourseResponses = NewCourseResponsesList.get(position);
        Approv1 = NewCourseResponses.getApprov1();
        Approv2 = NewCourseResponses.getApprov2();
        Approv3 = NewCourseResponses.getApprov3();
        currentStep = 0;
        RejectedBy = NewCourseResponses.getRejectedBy();
        RejectRemark = NewCourseResponses.getRejectRemark();
        List<String> mDescriptionList = new ArrayList<>();
        // A non-empty approver name gives name plus step number, and an empty one gives "Step n".
        // The list always holds three entries; currentStep ends at the last approver's step.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                if (Approv1.equalsIgnoreCase("")) {
                    mDescriptionList.add("Step " + (i + 1));
                } else {
                    // The step number is joined straight onto the name with no space: an approver
                    // "Lead" in the first slot gives "Lead1".
                    mDescriptionList.add(Approv1 + (i + 1));
                    currentStep = 1;
                }
            }
            if (i == 1) {
                if (Approv2.equalsIgnoreCase("")) {
                    mDescriptionList.add("Step " + (i + 1));
                } else {
                    mDescriptionList.add(Approv2 + (i + 1));
                    // Set whenever Approv2 is present, even if Approv1 is empty. A later approver
                    // always overrides an earlier one.
                    currentStep = 2;
                }
            }
            if (i == 2) {
                if (Approv3.equalsIgnoreCase("")) {
                    mDescriptionList.add("Step " + (i + 1));
                } else {
                    mDescriptionList.add(Approv3 + (i + 1));
                    currentStep = 3;
                }
            }
        }
        holder.stepView  .setSteps(mDescriptionList);
        // Jumps without animation to the step stored for this position (0 here). This clears the
        // step a recycled holder kept from another permit before the animated move below.
        holder.stepView.go(position < currentSteps.size() ? currentSteps.get(position) : 0, false);
        // If currentStep reaches the last step index, the view is marked done. With a step count
        // of 3 the last index is 2, so currentStep 2 or 3 leads to done(true).
        if (currentStep < holder.stepView.getStepCount() - 1) {
            // With only Approv1 filled, currentStep is 1 and the view animates to step 1. With no
            // approvers it stays at 0.
            holder.stepView.go(currentStep, true);
        } else {
            holder.stepView.done(true);
        }

        String id = "", title = "", artists = "";
        // The from time goes into LstrEndate and the to time into the local id. Both are shown
        // later in every status branch.
        LstrEndate = NewCourseResponses.getFromTime();
        artists = NewCourseResponses.getIssuedTo();
        // The document number is held in the field date and shown in the time view.
        date = NewCourseResponses.getDocNo();
        id = NewCourseResponses.getToTime();
        title = NewCourseResponses.getContractor();
        // artist and genre were both found by R.id.artist, so they are the same TextView.
        holder.artist.setText(artists);
        holder.time.setText(date);
        holder.title.setText(title);

        // Status codes "C", "A" and "R" match in either case. Any other value, including an empty
        // one, falls to IN PROGRESS. getStatus must not be null.
        if (NewCourseResponses.getStatus().equalsIgnoreCase("C")) {
            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_blue_bgg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            holder.Status.setText("COMPLETE");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.txt_From_Time.setText("From: " + LstrEndate);
            holder.tv_To_Time.setText("To: " + id);
            // The progress bar's background colour shows the status: the complete colour for C and
            // A, the expired colour for R, and the incomplete colour otherwise.
            holder.progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorComplete));

        } else if (NewCourseResponses.getStatus().equalsIgnoreCase("A")) {
            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_blue_bgg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            holder.Status.setText("ACCEPTED");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.txt_From_Time.setText("From: " + LstrEndate);
            holder.tv_To_Time.setText("To: " + id);
            holder.progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorComplete));
        } else if (NewCourseResponses.getStatus().equalsIgnoreCase("R")) {
            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_red_bg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.colorExpired), PorterDuff.Mode.SRC_IN);
            holder.Status.setText("REJECETED");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.colorExpired));
            holder.txt_From_Time.setText("From: " + LstrEndate);
            holder.tv_To_Time.setText("To: " + id);
            holder.progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorExpired));
        } else {
            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_grey_bg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.caltextColor), PorterDuff.Mode.SRC_IN);
            holder.Status.setText("IN PROGRESS");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.caltextColor));
            holder.txt_From_Time.setText("From: " + LstrEndate);
            holder.tv_To_Time.setText("To: " + id);
            holder.progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorIncomplete));
        }
    }

    @Override
    public int getItemCount() {
        return NewCourseResponsesList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Status is the view with id duration. txt_From_Time and tv_To_Time are tvInf and
         * tvTiming.
         */
        public TextView time, title, genre, Status, txt_From_Time, tv_To_Time;
        ImageView img_arrow;
        StepView stepView;
        LinearLayout layoutDate;
        public TextView artist;
        LinearLayout lyt_main;
        CardView layCard;
        int checkpostionn = 0;
        LinearLayout lyt_emoji;
        ProgressBar progressBar;

        public MyViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            title = (TextView) itemView.findViewById(R.id.title);
            genre = (TextView) itemView.findViewById(R.id.artist);
            Status = (TextView) itemView.findViewById(R.id.duration);
            txt_From_Time = (TextView) itemView.findViewById(R.id.tvInf);
            tv_To_Time = (TextView) itemView.findViewById(R.id.tvTiming);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar5);
            layCard = (CardView) itemView.findViewById(R.id.layCard);
            img_arrow = (ImageView) itemView.findViewById(R.id.img_arrow);
            layoutDate = (LinearLayout) itemView.findViewById(R.id.layoutDate);
            artist = (TextView) itemView.findViewById(R.id.artist);
            lyt_main = (LinearLayout) itemView.findViewById(R.id.lyt_main);
            stepView = (StepView) itemView.findViewById(R.id.step_view);
        }
    }

    /**
     * An empty input gives "". Any other input is compared with the current time, and the absolute
     * difference is put into a day, month or year bucket.
     */
    public static String parseDate(String inputDateString) {
        if (inputDateString.equalsIgnoreCase("")) {
            return "";
        } else {
            long millis2 = 0, diff = 0;
            String time = "now";
            Date date2 = null, date1 = null;
            // Parsed in the device's default time zone. If parsing fails, millis2 stays 0, so the
            // date is taken as the epoch start and comes out as many "years ago".
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            try {
                date2 = simpleDateFormat2.parse(inputDateString);
                millis2 = date2.getTime();
                System.out.println("Date in milli :: " + millis2);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            // The current time is formatted and parsed back, which drops the milliseconds. The
            // stored date gets the same round trip below, so both sides are whole seconds.
            String dateInString = simpleDateFormat1.format(new Date());

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis2);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String dateString = simpleDateFormat.format(calendar.getTime());

            try {

                date1 = simpleDateFormat1.parse(dateInString);
                date2 = simpleDateFormat2.parse(dateString);

                //calculate difference in milliseconds
                diff = Math.abs(date1.getTime() - date2.getTime());

                //split difference into days, hours, minutes and seconds
                long diffSeconds = diff / 1000 % 60;
                // Example: a difference of 90,061,000 ms gives 1 s, 1 min, 1 hr and 1 day, so
                // diffDays is 1 and the result is "1 days ago".
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                long diffDays = diff / (24 * 60 * 60 * 1000);
                // Within the same day, nonzero hours win, then nonzero minutes. Under one minute
                // the result stays the starting value "now", because the seconds are never
                // negative and diffDays is 0 here.
                if (diffDays == 0) {
                    if (diffHours != 0) {
                        time = diffHours + " hr ago";
                    } else if (diffMinutes != 0) {
                        time = diffMinutes + " mins ago";
                    } else if (diffSeconds < 0) {
                        time = "0 s";
                    } else if (diffDays > 0) {
                        if (diffSeconds < 59) {
                            time = " now";
                        }
                    }
                } else if (diffDays <= 29) {
                    time = diffDays + " days ago";
                } else if (diffDays > 29 && diffDays <= 58) {
                    time = "1 month ago";
                } else if (diffDays > 58 && diffDays <= 87) {
                    time = "2 months ago";
                } else if (diffDays > 87 && diffDays <= 116) {
                    time = "3 months ago";
                } else if (diffDays > 116 && diffDays <= 145) {
                    time = "4 months ago";
                } else if (diffDays > 145 && diffDays <= 174) {
                    time = "5 months ago";
                } else if (diffDays > 174 && diffDays <= 203) {
                    time = "6 months ago";
                } else if (diffDays > 203 && diffDays <= 232) {
                    time = "7 months ago";
                } else if (diffDays > 232 && diffDays <= 261) {
                    time = "8 months ago";
                } else if (diffDays > 261 && diffDays <= 290) {
                    time = "9 months ago";
                } else if (diffDays > 290 && diffDays <= 319) {
                    time = "10 months ago";
                } else if (diffDays > 319 && diffDays <= 348) {
                    time = "11 months ago";
                } else if (diffDays > 348 && diffDays <= 360) {
                    time = "12 months ago";
                } else if (diffDays > 360 && diffDays <= 720) {
                    // Days 361 to 720 give "1 year ago". Beyond that, integer division by 360 is
                    // used: 1000 days gives "2 years ago".
                    time = "1 year ago";
                } else {
                    time = diffDays / 360 + " years ago";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If the second parse fails, the last value assigned is returned, which is "now" when
            // nothing was set.
            return time;
        }
    }
}
