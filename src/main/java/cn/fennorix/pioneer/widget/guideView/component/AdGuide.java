/*
 * Places the guide bubble below the target.
 */
package cn.fennorix.pioneer.widget.guideView.component;

import cn.fennorix.pioneer.widget.guideView.GuideContent;

/**
 * The guide to the ad tab, below the tab strip.
 */
public class AdGuide extends GuideContent {

    public AdGuide(String text) {
        super(text);
    }

    @Override
    public boolean isAboveTarget() {
        return false;
    }
}
