/*
 * Rx subscriber that turns stream events into calls on three overridable hooks: onResult for
 * usable data, showMessage for text to display and onFinish when the stream ends. BaseParser items
 * are routed by responseCode and responseMessage, and errors are mapped to fixed user messages by
 * exception type and HTTP status. Each step is logged under LivePlay2Activity's simple class name.
 */
package cn.fennorix.pioneer.callback2;

import android.content.Context;
import android.util.Log;

import cn.fennorix.pioneer.mvp.activity.LivePlay2Activity;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.util.LoginHelper;
import cn.fennorix.pioneer.util.StringUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

public class ErrorHandlingSubscriber<M> extends Subscriber<M> {
    public void onResult(M json) {
    }

    public void showMessage(String msg) {
    }

    public void onFinish() {
    }

    private Context context;

    /**
     * The no-argument constructor is private, so subclasses must pass a Context; the Context is
     * used only for the login prompt.
     */
    protected ErrorHandlingSubscriber(Context context) {
        this();
        this.context = context;
    }

    private ErrorHandlingSubscriber() {
    }

    @Override
    public void onCompleted() {
        Log.d(LivePlay2Activity.class.getSimpleName(),"onCompleted");
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        Log.d(LivePlay2Activity.class.getSimpleName(),"onError");
        e.printStackTrace();
        String msg = "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
        if (e instanceof HttpException) {
            HttpException exp = (HttpException) e;
            int code = exp.code();
            msg = exp.getMessage();
            Log.d(LivePlay2Activity.class.getSimpleName(),"code=:"+code+"  msg="+msg);
            if (code == 502 || code == 504) {
                msg = "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
            }
            if (code == 404) {
                msg = "\u8bf7\u6c42\u4e0d\u5b58\u5728";
            }
            Log.d(LivePlay2Activity.class.getSimpleName(), "onError: code=" + code);
        } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException || e instanceof ConnectException) {
            msg = "\u8bf7\u6c42\u8d85\u65f6";
        } else if (e instanceof NullPointerException) {
        }
        Log.d(LivePlay2Activity.class.getSimpleName(),"onError msg = "+msg);
        Log.d(LivePlay2Activity.class.getSimpleName(),"onError = "+e.getMessage());
        showMessage(msg);
        onFinish();
    }

    @Override
    public void onNext(M m) {
        Log.d(LivePlay2Activity.class.getSimpleName(),"onNext");
        // The checks run in order: code 002 asks for login, code 0 goes to onResult, a non-empty
        // code whose message equals the fixed text also goes to onResult, and anything else shows
        // the server's message.
        if (m instanceof BaseParser) {
            BaseParser baseParser = (BaseParser) m;
            if (baseParser.responseCode.equals("002")) {
                LoginHelper.showLoginPrompt(context);
                showMessage("\u8bf7\u91cd\u65b0\u767b\u9646");
            }
            else if(baseParser.responseCode.equals("0")){
                onResult(m);
            }
            //返回正确结果数据为空，返回onResult()
            else if(!StringUtils.isEmpty(baseParser.responseCode)&&baseParser.responseMessage.equals("\u67e5\u8be2\u6570\u636e\u4e3a\u7a7a")){
                onResult(m);
            }
            else {
                showMessage(baseParser.responseMessage);
            }
        } else {
            showMessage("\u8fd4\u56de\u6570\u636e\u7c7b\u578b\u662f\u4e0d\u6807\u51c6\u7c7b\u578b");
        }

    }


}
