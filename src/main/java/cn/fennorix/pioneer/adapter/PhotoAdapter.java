/*
 * Shows image addresses as a grid of third-width photo views loaded with Glide. Tapping one opens
 * the photo viewer with the whole list, the tapped view and its position.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.view.View;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.img.anim.PhotoView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Photo list; a tap hands the whole list and the tapped view to ImageUtils.
 */
public class PhotoAdapter extends HeaderFooterAdapter<String> {

    private Context context;
    private List<String> items;

    public PhotoAdapter(Context context, int layoutResId, List<String> datas) {
        super(context, layoutResId, datas);
        this.context = context;
        this.items = datas;
    }

    @Override
    public void convert(final ViewHolder holder, String url, int position) {

        final PhotoView photoView = holder.getView(R.id.image);
        // Sizes the view through ImageUtils before loading, so Glide loads into the final
        // dimensions.
        ImageUtils.setThirdWidthImageSize(context, photoView);
        Glide.with(context).load(url).into(photoView);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the viewer gets the holder's current
                // position rather than the one it was bound with.
                ImageUtils.openPhotoViewer(context, items, photoView, holder.getAdapterPosition());
            }
        });
    }
}
