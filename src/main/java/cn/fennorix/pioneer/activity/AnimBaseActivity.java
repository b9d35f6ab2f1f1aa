/*
 * A screen base class that hides the toolbar, wraps the subclass layout in an outer layout for a
 * transition animation, and returns the tapped option to the caller. setContentView inflates
 * activity_anim_base, inflates the given layout into its fl_main frame, and then starts a
 * TransitionCompat transition. A back press reverses that transition. onClick maps linear1 to
 * linear4 to positions 0 to 3, returns it as the "position" extra with RESULT_OK, and finishes
 * with a fade-out.
 */
package cn.fennorix.pioneer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.OnClick;

import cn.fennorix.pioneer.R;

import com.kale.activityoptions.transition.TransitionCompat;

public class AnimBaseActivity extends BaseActivity {
    TransitionCompat transitionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //menu区域隐藏
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void setContentView(int layoutResID) {
        View view = View.inflate(this, R.layout.activity_anim_base, null);
        View.inflate(this, layoutResID, (FrameLayout) view.findViewById(R.id.fl_main));
        // Passes the wrapped view to BaseActivity's View overload, which adds the status layout
        // and the toolbar frame around it.
        setContentView(view);
        // 创建动画帮助类
        transitionHelper = new TransitionCompat();
        // The helper exists only after setContentView(int) has run. Until then, onBackPressed does
        // nothing.
        transitionHelper.startTransition(this, layoutResID);
    }

    @Override
    public void onBackPressed() {
        if (transitionHelper != null) transitionHelper.finishAfterTransition(this);
    }

    @OnClick({R.id.linear1,R.id.linear2,R.id.linear3,R.id.linear4})
    public void onClick(View v) {
        // Any id not matched below leaves the result at 0, the same value linear1 gives.
        int position = 0;
        switch (v.getId()) {
            case R.id.linear1:
                position = 0;
                break;

            case R.id.linear2:
                position = 1;
                break;

            case R.id.linear3:
                position = 2;
                break;

            case R.id.linear4:
                position = 3;
                break;
        }

        Intent dataIntent = new Intent();
        dataIntent.putExtra("position", position);
        // The caller reads the index from the "position" extra. For example, tapping linear3
        // returns 2.
        setResult(Activity.RESULT_OK, dataIntent);

        finish();
        // Runs right after finish so the closing uses no enter animation and the activity_fade_out
        // exit animation.
        this.overridePendingTransition(0, R.anim.activity_fade_out);
    }

}
