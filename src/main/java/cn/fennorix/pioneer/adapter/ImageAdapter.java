/*
 * A thin wrapper over PhotoAdapter's item methods: addImage and addPath both append through
 * addItem, clearPaths goes through clearItems, and getCount reports only the real rows, without
 * headers or footers.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;

import java.util.List;

/**
 * The images picked for a form: PhotoAdapter rows over the very list it is given, so the screen
 * sees every path added here in its own list.
 */
public class ImageAdapter extends PhotoAdapter {

    private List<String> paths;

    public ImageAdapter(Context context, int layoutResId, List<String> paths) {
        super(context, layoutResId, paths);
        this.paths = paths;
    }

    public void addImage(String path) {
        addItem(path);
    }

    public void addPath(String path) {
        addItem(path);
    }

    /**
     * Returns the list reference that was passed to the constructor.
     */
    public List<String> getPaths() {
        return paths;
    }

    public void clearPaths() {
        clearItems();
    }

    public int getCount() {
        return getRealItemCount();
    }
}
