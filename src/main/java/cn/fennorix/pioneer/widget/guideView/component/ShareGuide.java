/*
 * Places the guide bubble above the target.
 */
package cn.fennorix.pioneer.widget.guideView.component;

import cn.fennorix.pioneer.widget.guideView.GuideContent;

/**
 * The guide to the share button, above it.
 */
public class ShareGuide extends GuideContent {

    public ShareGuide(String text) {
        super(text);
    }

    @Override
    public boolean isAboveTarget() {
        return true;
    }
}
