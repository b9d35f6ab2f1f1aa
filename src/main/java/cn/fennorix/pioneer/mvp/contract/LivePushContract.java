package cn.fennorix.pioneer.mvp.contract;

import cn.fennorix.pioneer.mvp.base.BasePresenter;
import cn.fennorix.pioneer.mvp.base.BaseView;
import cn.fennorix.pioneer.parameter.Gift;
import cn.fennorix.pioneer.parameter.TCChatEntity;
import cn.fennorix.pioneer.parser.LivePushParser;

/**
 * 互动直播协议
 */
public interface LivePushContract {

    //Presenter
    interface LivePushView extends BasePresenter {
    }

    //View
    interface LivePushDisplay extends BaseView<LivePushView> {
        /* 展示直播间信息 */
        void initData(LivePushParser parser);

        /* 展示粉的数量 */
        void setFaceNum(String faceNum);

        /* 展示人气的数量 */
        void setPraiseNum(String praiseNum);

        /* 展示同时线的数量 */
        void setOnLineNum(String onLineNum);

        /* 开始推流 */
        void startPush(String url);

        /* 接收消息 */
        void addTranMsg(TCChatEntity entity);

        /* 收到礼物 */
        void showGiftEffect(Gift entity);

        /* 去登录 */
        void toLogin();
    }
}
