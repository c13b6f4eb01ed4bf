/*
 * Shows a stored work clearance. getData reads the JSON string under "viewList" from the default
 * SharedPreferences, and Gson turns it into a ViewWorkClearance. The contractor name and ESIC
 * number fill two text fields, and a non-null attachment list feeds a horizontal RecyclerView
 * through ImagesViwedArticles. The key must hold a clearance before this view is created, since
 * the result is used without a null check.
 */
package com.cyrobex.heightworkpermit.Fragment.ViewSubmitedData;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrobex.heightworkpermit.Adapter.ImagesViwedArticles;
import com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData.ViewWorkClearance;
import com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData.ViewWorkPermitAttachment;
import com.cyrobex.heightworkpermit.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ViewAttachmentFragment extends Fragment {
    View v;
    AutoCompleteTextView auto_contactor;
    EditText edt_esic_no;

    ViewWorkClearance viewWorkClearance;
    /**
     * Replaced by the clearance's own list when it has one.
     */
    private List<ViewWorkPermitAttachment> WorkPermitAttachmentList = null;
    private RecyclerView rv_like_courses_content,rv_like_video_content;
    public ViewAttachmentFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_view_attachment, container, false);
        auto_contactor=(AutoCompleteTextView) v.findViewById(R.id.auto_contactor);
        edt_esic_no=(EditText) v.findViewById(R.id.edt_esic_no);
        rv_like_courses_content	= (RecyclerView)v.findViewById(R.id.rvMyVideos);
        // Tells RecyclerView that its own size does not change when item content changes, so that
        // case needs no relayout.
        rv_like_courses_content.setHasFixedSize(true);

        WorkPermitAttachmentList=new ArrayList<>();
        viewWorkClearance=new ViewWorkClearance();

        viewWorkClearance=getData("viewList");
        auto_contactor.setText(viewWorkClearance.getContractorName());
        edt_esic_no.setText(viewWorkClearance.getESICNo());

        // With no attachments the RecyclerView gets neither an adapter nor a layout manager, and
        // so shows nothing.
        if (viewWorkClearance.getWorkPermitAttachmentList() !=null){
            WorkPermitAttachmentList=viewWorkClearance.getWorkPermitAttachmentList();
            ImagesViwedArticles imagesViwedArticles=new ImagesViwedArticles(WorkPermitAttachmentList,getActivity());
            rv_like_courses_content.setAdapter(imagesViwedArticles);

            // Horizontal and not reversed, so the attachments scroll sideways in list order.
            LinearLayoutManager linear_layout_manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rv_like_courses_content.setLayoutManager(linear_layout_manager);
        }

        return v;
    }
    /**
     * Reads the string under the_key with a null default and decodes it with Gson; the anonymous
     * TypeToken subclass supplies the target type, and a null string decodes to null.
     */
    public ViewWorkClearance getData(String the_key) {

        SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        Gson gson = new Gson();
        String json = getPrefs.getString(the_key, null);
        Type type = new TypeToken<ViewWorkClearance>() {}.getType();

        ViewWorkClearance arrayItems = gson.fromJson(json, type);

        return arrayItems;
    }

}
