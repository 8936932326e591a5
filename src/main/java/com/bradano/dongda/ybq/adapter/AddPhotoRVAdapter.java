/*
 * Binds a review photo grid. An entity with an empty path shows the add button image and hides its
 * delete icon. An entity with a path loads that local file through the shared image loader and
 * shows the delete icon. Taps on the picture and on the delete icon are both passed to the
 * callback as the row's current adapter position, so the caller decides what a picture tap does
 * and edits the list itself.
 */
package com.bradano.dongda.ybq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/**
 * 评价晒图：an entity without a path is the "add" slot, the others show their picture with a
 * delete button.
 */
public class AddPhotoRVAdapter extends PullRecylerBaseAdapter<AddPhotoRVAdapter.AddPhotoEntity> {
    /**
     * Receives both kinds of tap from every row; only the constructor sets it.
     */
    private OnActionCallback onActionCallback;

    public AddPhotoRVAdapter(Context context, int layoutId, List<AddPhotoEntity> datas, OnActionCallback onActionCallback) {
        super(context, layoutId, datas);
        this.onActionCallback = onActionCallback;
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, AddPhotoEntity entity) {
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        View ivDelete = holder.getView(R.id.iv_delete);
        // TextUtils.isEmpty is true for both null and an empty path, so either one makes this row
        // the add slot.
        if (TextUtils.isEmpty(entity.path)) {
            ivPhoto.setImageResource(R.mipmap.icon_addbtn);
            ivDelete.setVisibility(View.GONE);
        } else {
            // The path is a local file path, so it is wrapped in the file scheme, which tells the
            // image loader to read it from disk.
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(entity.path), ivPhoto, BaseApplication.options);
            ivDelete.setVisibility(View.VISIBLE);
        }
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than at bind time, so it stays correct
                // after rows above are inserted or removed.
                onActionCallback.onPhotoClick(holder.getAdapterPosition());
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionCallback.onDeleteClick(holder.getAdapterPosition());
            }
        });
    }

    public interface OnActionCallback {
        void onPhotoClick(int position);

        void onDeleteClick(int position);
    }

    public static class AddPhotoEntity {
        public String path;
    }
}
