package com.cyrobex.heightworkpermit.stepview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrobex.heightworkpermit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of step labels. Steps up to the current one are marked reached (a filled circle, green);
 * the later ones stay open and grey. done(true) marks every step reached.
 */
public class StepView extends LinearLayout {

    private List<String> steps = new ArrayList<>();
    private int currentStep = 0;
    private boolean done = false;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSteps(List<String> steps) {
        this.steps = steps;
        currentStep = 0;
        done = false;
        refresh();
    }

    /**
     * Moves to the given step; the animate flag is accepted but the change is drawn at once.
     */
    public void go(int step, boolean animate) {
        currentStep = step;
        done = false;
        refresh();
    }

    public void done(boolean isDone) {
        done = isDone;
        refresh();
    }

    public int getStepCount() {
        return steps.size();
    }

    private void refresh() {
        removeAllViews();
        for (int i = 0; i < steps.size(); i++) {
            boolean reached = done || i <= currentStep;
            TextView label = new TextView(getContext());
            label.setText((reached ? "\u25CF " : "\u25CB ") + steps.get(i));
            label.setTextColor(reached ? ContextCompat.getColor(getContext(), R.color.colorComplete) : Color.GRAY);
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
