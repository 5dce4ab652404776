/*
 * Drives a photo-picker grid. Each path in photos becomes a thumbnail with a delete button, and
 * while there are fewer than maxCount photos one trailing add cell runs addClickListener. A delete
 * tap only reports its position through PhotoRemoveListener; the owner must change the list and
 * notify the adapter. Cell size comes from the screen width and gives four equal columns. A
 * thumbnail loads from a local file when that path exists, otherwise from a fixed remote base
 * address.
 */
package com.renviro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.dornenia.framework.support.ScreenUtil;
import com.dornenia.framework.support.StringUtil;
import com.renviro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    /**
     * setPhotos stores the caller's list reference, so the caller and adapter share one list.
     */
    private List<String> photos = new ArrayList<>();

    private View.OnClickListener addClickListener;

    private PhotoRemoveListener removeListener;

    /**
     * Upper bound on photos; once the list size equals it, the add cell disappears.
     */
    private int maxCount = 0;

    private Context context;

    public PhotoGridAdapter(Context context, View.OnClickListener addClickListener, int maxCount) {
        this.context = context;
        this.addClickListener = addClickListener;
        this.maxCount = maxCount;
    }

    public void setRemoveListener(PhotoRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When the constructor got a null context, the parent's context is used for inflating and
        // for later image loads.
        if (null == context) {
            context = parent.getContext();
        }
        View view = View.inflate(context, R.layout.zgw_item_photo, null);
        // 计算宽度
        int screenWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(50.0F);
        // Example: with a 1080px screen and 50dp converting to 150px, 930/4 gives 232px cells
        // (integer division).
        int itemWidth = screenWidth / 4;
        ImageView imageView = view.findViewById(R.id.iv_thumbnail);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        // Equal margins share out the width the cells leave unused: (1080 - 928) / 8 = 19px on
        // each side, so four cells fill 928 + 4 × 38 = 1080px.
        params.topMargin = (ScreenUtil.getScreenWidth() - itemWidth * 4) / 8;
        params.leftMargin = (ScreenUtil.getScreenWidth() - itemWidth * 4) / 8;
        params.rightMargin = (ScreenUtil.getScreenWidth() - itemWidth * 4) / 8;
        params.bottomMargin = (ScreenUtil.getScreenWidth() - itemWidth * 4) / 8;
        ((View) imageView.getParent()).setLayoutParams(params);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Views are looked up on every bind rather than cached when the holder is created.
        holder.thumbnail = holder.itemView.findViewById(R.id.iv_thumbnail);
        holder.deleteButton = holder.itemView.findViewById(R.id.btn_delete);
        // The add cell appears only below the cap and only at the index one past the last photo.
        // Example: 2 photos with max 4 put photos at 0 and 1 and the add cell at 2.
        if (photos.size() < maxCount && position == photos.size()) {
            holder.thumbnail.setTag("addadd");
            holder.thumbnail.setImageResource(R.drawable.add_ic);
            holder.deleteButton.setVisibility(View.GONE);
            holder.thumbnail.setOnClickListener(addClickListener);
        } else {
            // Clearing the listener stops a recycled former add cell from still opening the
            // picker.
            holder.thumbnail.setOnClickListener(null);
            loadImage(holder.thumbnail, photos.get(position));
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (removeListener != null) {
                        // Passes the position captured at bind time; the adapter does not remove
                        // anything itself.
                        removeListener.onRemove(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 1, the add cell alone. Otherwise one extra cell is added until the
        // size equals maxCount. Example with max 4: 3 photos give 4 cells, and 4 photos give 4.
        if (StringUtil.isCollectionNotEmpty(photos)) {
            return (photos.size() != maxCount) ? (photos.size() + 1) : maxCount;
        } else {
            return 1;
        }
    }

    private void loadImage(ImageView thumbnail, String url) {
        // A path that exists on the device is loaded as a file; anything else is treated as a
        // server-relative path.
        if (new File(url).exists()) {
            RequestCreator request = Picasso.with(context).load(new File(url));
            request.placeholder(R.drawable.add_ic);
            request.error(R.drawable.add_ic);
            request.into(thumbnail);
        } else {
            RequestCreator request = Picasso.with(context).load("http://www.mall.example/" + url);
            request.placeholder(R.drawable.add_ic);
            request.error(R.drawable.add_ic);
            request.into(thumbnail);
        }
    }

    /**
     * Holds the thumbnail and delete views, which onBindViewHolder fills in rather than the
     * constructor.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;

        ImageView deleteButton;

        public PhotoViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callback for delete taps, receiving the adapter position of the photo.
     */
    public interface PhotoRemoveListener {

        void onRemove(int i);
    }
}
