/*
 * Shows work-permit attachments as images: each attachment carries its picture as a Base64 string,
 * which is decoded to bytes on every bind and handed to Glide to load into the row's ImageView.
 * The row count follows the list passed in.
 */
package com.cyrobex.heightworkpermit.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData.ViewWorkPermitAttachment;
import com.cyrobex.heightworkpermit.R;

import java.util.List;

public class ImagesViwedArticles extends RecyclerView.Adapter<ImagesViwedArticles.ViewHolder> {

    Context context;
    List<ViewWorkPermitAttachment> list;

    public ImagesViwedArticles(List<ViewWorkPermitAttachment> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle, rvMyArticle;
        public ImageView imgArticle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imgArticle = (ImageView) itemView.findViewById(R.id.imgArticle);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            rvMyArticle = (TextView) itemView.findViewById(R.id.rvMyVideos);
        }
    }


    @NonNull
    @Override
    public ImagesViwedArticles.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with the Context given to the constructor, not the parent's.
        View myVideoView = LayoutInflater.from(context).inflate(R.layout.view_my_articles, parent, false);
        return new ViewHolder(myVideoView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImagesViwedArticles.ViewHolder holder, int position) {

        // Decoding runs on the main thread at each bind; input that is not valid Base64 makes
        // Base64.decode throw IllegalArgumentException.
        byte[] imageAsBytes = Base64.decode(list.get(position).getImage(), Base64.DEFAULT);
        Glide.with(context).load(imageAsBytes).into(holder.imgArticle);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
