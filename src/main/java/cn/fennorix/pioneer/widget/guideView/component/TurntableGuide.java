/*
 * Places the guide bubble above the target icon.
 */
package cn.fennorix.pioneer.widget.guideView.component;

import cn.fennorix.pioneer.widget.guideView.GuideContent;

/**
 * The guide to the turntable game icon, above it.
 */
public class TurntableGuide extends GuideContent {

    public TurntableGuide(String text) {
        super(text);
    }

    @Override
    public boolean isAboveTarget() {
        return true;
    }
}
