package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.view.View;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.PhotoHelper;
import cn.fennorix.pioneer.img.anim.PhotoView;

import com.a.a.g_2;
import com.zhy.a.a.a.c_2;

import java.util.List;

/**
 * Photo list; a tap hands the whole list and the tapped view to PhotoHelper.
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
    public void a(final c_2 holder, String url, int position) {

        final PhotoView photoView = holder.a(R.id.image);
        PhotoHelper.setRendering(context, photoView);
        g_2.b(context).a(url).a(photoView);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it follows later item
                // moves. It can be NO_POSITION (-1) while the item is being removed.
                PhotoHelper.onPhotoClick(context, items, photoView, holder.getAdapterPosition());
            }
        });
    }
}
