package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.callback.ValueListener;
import cn.fennorix.pioneer.config.DeviceInfo;

/**
 * Exit confirmation: the left button only closes, the right one notifies exitListener and then
 * closes.
 */
public class ExitDialog extends com.flyco.dialog.d.a.a_2<ExitDialog> {
    @BindView(R.id.text_version)
    TextView textVersion;
    @BindView(R.id.text_content)
    TextView textContent;
    private Context context;
    private ValueListener exitListener;

    public ExitDialog(Context context, ValueListener exitListener) {
        super(context);
        this.context = context;
        this.exitListener = exitListener;
    }

    @Override
    public View b() {
        float radio = 0.85F;
        a(radio);
        a(new com.flyco.a.c.a_2());
        View view = View.inflate(p_2, R.layout.dialog_exit, null);
        ButterKnife.bind(this, view);
        view.setBackgroundDrawable(com.flyco.dialog.c.a_2.a(Color.parseColor("#ffffff"), b(4.0F)));
        return view;
    }

    @Override
    public void a() {
        textVersion.setText("V" + DeviceInfo.getVersionName());
        textContent.setText("确定要退出体面？");
    }


    @OnClick({R.id.text_left, R.id.text_right})
    public void onClick(View view) {
        // Ids other than the two bound buttons fall through and do nothing.
        switch (view.getId()) {
            case R.id.text_left:
                dismiss();
                break;
            case R.id.text_right:
                // exitListener must be non-null and receives null as its value; it runs before the
                // dialog closes.
                exitListener.onItem(null);
                dismiss();
                break;
        }
    }
}
