/*
 * RecyclerView adapter that inflates view_my_articles for each row. On bind it turns the row's
 * Base64 text from getImage_url() into a bitmap and sets getUpdated() as the caption.
 */
package com.cyrobex.heightworkpermit.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrobex.heightworkpermit.Model.ImageList;
import com.cyrobex.heightworkpermit.R;

import java.util.List;

/**
 * Shows the photos captured on the acceptance screen: each Base64 image decoded into
 * view_my_articles with its caption.
 */
public class MostlViwedVideoArticles extends RecyclerView.Adapter<MostlViwedVideoArticles.ViewHolder> {

    Context context;
    /**
     * The caller's list is used as is, so after changing it the caller must notify the adapter.
     */
    List<ImageList> list;

    public MostlViwedVideoArticles(List<ImageList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public ImageView imgArticle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgArticle = (ImageView) itemView.findViewById(R.id.imgArticle);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    @NonNull
    @Override
    public MostlViwedVideoArticles.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View myVideoView = LayoutInflater.from(context).inflate(R.layout.view_my_articles, parent, false);
        return new ViewHolder(myVideoView);
    }

    @Override
    public void onBindViewHolder(@NonNull MostlViwedVideoArticles.ViewHolder holder, int position) {
        ImageList image = list.get(position);
        // Base64.decode throws IllegalArgumentException on text that is not valid Base64.
        // decodeByteArray returns null for bytes that are no image, which leaves the ImageView
        // empty.
        byte[] imageAsBytes = Base64.decode(image.getImage_url(), Base64.DEFAULT);
        holder.imgArticle.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));
        holder.tvTitle.setText(image.getUpdated());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
