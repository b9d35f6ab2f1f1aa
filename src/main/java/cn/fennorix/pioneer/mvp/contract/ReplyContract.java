/*
 * Declares the reply screen's contracts. ReplyView and ReplyLikeView reuse the playback presenter
 * and display, with praiseUp added. ReplyListView and ReplyStateView are separate callbacks for
 * reply data and paging state.
 */
package cn.fennorix.pioneer.mvp.contract;

import cn.fennorix.pioneer.parser.VideoReplyParser;

/**
 * 视频回复
 */
public interface ReplyContract {

    interface ReplyListView {
        void showReply(VideoReplyParser parser);
    }

    interface ReplyView extends PlayContract.PlayUrlView {
    }

    interface ReplyLikeView extends PlayContract.PlayDisplay<ReplyView> {
        /* 点赞+1 */
        void praiseUp();
    }

    interface ReplyStateView {

        /* 显示页数 */
        void showPage(int page);

        /* 显示错误 */
        void showError(String msg);

        /* 隐藏loading */
        void hideLoading();
    }
}
