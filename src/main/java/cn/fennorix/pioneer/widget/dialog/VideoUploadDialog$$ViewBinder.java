/*
 * ButterKnife-style binder that finds five views in the upload layout and stores them in
 * VideoUploadDialog's fields. None of them has a click handler, so the unbinder holds only the
 * target, and releasing just nulls those fields. A second call to unbind throws.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class VideoUploadDialog$$ViewBinder<T extends VideoUploadDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // createUnbinder is protected and can be overridden to return another unbinder.
        VideoUploadUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each lookup fails with its description when the id is not in the layout, so
        // dialog_video_upload must contain all five ids.
        view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
        target.loading = finder.castView(view, R.id.loading, "field 'loading'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.text_tip, "field 'textTip'");
        target.textTip = finder.castView(view, R.id.text_tip, "field 'textTip'");
        view = finder.findRequiredView(source, R.id.ll_progress, "field 'llProgress'");
        target.llProgress = finder.castView(view, R.id.ll_progress, "field 'llProgress'");
        view = finder.findRequiredView(source, R.id.text_percent, "field 'textPercent'");
        target.textPercent = finder.castView(view, R.id.text_percent, "field 'textPercent'");
        return unbinder;
    }

    protected VideoUploadUnbinder<T> createUnbinder(T target) {
        return new VideoUploadUnbinder<T>(target);
    }

    protected static class VideoUploadUnbinder<T extends VideoUploadDialog> implements Unbinder {
        private T target;

        protected VideoUploadUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            this.target = null;
        }

        /**
         * After this, clearTip, showPreparing or setProgress would dereference a null view.
         */
        protected void releaseViews(T target) {
            target.loading = null;

            target.progressBar = null;

            target.textTip = null;

            target.llProgress = null;

            target.textPercent = null;
        }
    }
}
