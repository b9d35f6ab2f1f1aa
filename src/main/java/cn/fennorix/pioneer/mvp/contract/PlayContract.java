/*
 * Groups the playback contracts that ReplyContract and VideoContract build on. PlayDisplay is the
 * display side, typed by its presenter, and covers the room info, stream start, gifts and audience
 * counts. PlayUrlView is the presenter side and plays either a stream or a named URL. PlayDisplay
 * has package access, so only types in this package can extend it.
 */
package cn.fennorix.pioneer.mvp.contract;

import cn.fennorix.pioneer.mvp.base.BasePresenter;
import cn.fennorix.pioneer.mvp.base.BaseView;
import cn.fennorix.pioneer.parameter.Gift;
import cn.fennorix.pioneer.parser.LivePlayParser;

/**
 * 播放相关基类
 */
public class PlayContract {

    //视频播放
    interface PlayDisplay<T> extends BaseView<T> {
        /* 同一直播间信息 */
        void initData(LivePlayParser parser);

        /* 开始播放信息 */
        void startPlay(String url, int type);

        /* 礼物展示 */
        void showGiftEffect(Gift entity);

        /* 展示粉的数量 */
        void setFaceNum(String faceNum);

        /* 展示人气的数量 */
        void setPraiseNum(String praiseNum);

        /* 展示同时在线的数量 */
        void setOnLineNum(String onLineNum);
    }

    //视频播放添加UrlPresenter
    public interface PlayUrlView extends BasePresenter {

        void playStream(String videoUrl, /*视频播放地址*/
                        int playType, /*播放类型*/
                        int index); /*播放质量*/

        /* 播放其他视频 */
        void playFromUrl(String videoUrl, /*视频地址*/
                         String videoName); /*视频名称*/
    }
}
