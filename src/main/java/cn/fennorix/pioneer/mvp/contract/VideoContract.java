/*
 * Declares the video screen's contracts on top of PlayContract. VideoView is the playback
 * presenter with nothing added. VideoCommentView shows comments and chat entries for it, and
 * VideoLikeView adds chat messages and praise to the playback display.
 */
package cn.fennorix.pioneer.mvp.contract;

import cn.fennorix.pioneer.mvp.base.BaseView;
import cn.fennorix.pioneer.parameter.TCChatEntity;
import cn.fennorix.pioneer.parser.VideoCommentParser;

import java.util.List;

public interface VideoContract {

    interface VideoView extends PlayContract.PlayUrlView {
    }

    interface VideoCommentView extends BaseView<VideoView> {
        void showComments(List<VideoCommentParser> message);

        void showMessage(String message);

        void showChatEntity(TCChatEntity entity);
    }

    interface VideoLikeView extends PlayContract.PlayDisplay<VideoView> {
        void addTranMsg(TCChatEntity entity);

        void praiseUp();
    }
}
