/*
 * Shows the activity_mine_star layout on the back-enabled base screen and sets the centered title
 * to "我的球星".
 */
package cn.fennorix.pioneer.activity.mine;

import android.os.Bundle;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;

public class MineStarActivity extends BackBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_star);
        tittleCenter.setText("我的球星");
    }
}
