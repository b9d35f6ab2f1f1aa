/*
 * Shows the welfare screen with a fixed title on the inherited title view and opens
 * WelfareDetailActivity when its "look" text is tapped.
 */
package cn.fennorix.pioneer.activity.home;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;

import com.rey.material.widget.TextView;

public class WelfareActivity extends BackBaseActivity {

    @BindView(R.id.text_look)
    TextView textLook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare);
        ButterKnife.bind(this);

        tittleCenter.setText("球星公益值");
    }


    @OnClick(R.id.text_look)
    public void onClick() {
        // The detail screen is opened with no extras, so it shows the same content each time.
        startActivity(new Intent(this, WelfareDetailActivity.class));
    }
}
