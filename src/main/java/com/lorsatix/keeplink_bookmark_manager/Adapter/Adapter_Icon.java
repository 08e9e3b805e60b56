/*
 * Shows an array of drawable resource ids as a grid of image cells. Binding a cell sets its
 * picture and a click listener that copies the same id into the preview ImageView given to the
 * constructor. The adapter keeps no selection of its own, so the preview is the only record of the
 * last tap. The item count is the array length.
 */
package com.lorsatix.keeplink_bookmark_manager.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsatix.keeplink_bookmark_manager.R;

/**
 * The grid of preset icons on the create-category screen. A tap puts that icon into the preview,
 * which is what the save stores.
 */
public class Adapter_Icon extends RecyclerView.Adapter<Adapter_Icon.IconHolder> {
    Context context;
    int[] images;
    ImageView preview;

    public Adapter_Icon(Context context, int[] images, ImageView preview) {
        this.context = context;
        this.images = images;
        this.preview = preview;
    }

    public static class IconHolder extends RecyclerView.ViewHolder {
        ImageView Icon;

        public IconHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated layout_icon root is cast straight to ImageView, so that layout's root
            // must be an ImageView or holder creation throws ClassCastException.
            Icon = (ImageView) itemView;
        }
    }

    @NonNull
    @Override
    public IconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IconHolder(LayoutInflater.from(context).inflate(R.layout.layout_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IconHolder holder, int position) {
        // Held as a final local so the listener sets the id this cell was bound with; a recycled
        // holder gets a new listener on its next bind.
        final int image = images[position];
        holder.Icon.setImageResource(image);
        holder.Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview.setImageResource(image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.length;
    }
}
