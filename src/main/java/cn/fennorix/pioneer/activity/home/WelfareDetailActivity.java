/*
 * Shows the welfare detail layout under a fixed title set on the inherited title view; it loads no
 * data.
 */
package cn.fennorix.pioneer.activity.home;

import android.os.Bundle;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;

public class WelfareDetailActivity extends BackBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_detail);

        tittleCenter.setText("04月份公益明细");
    }
}
