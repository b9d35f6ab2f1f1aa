/*
 * Runs a script in the current page that joins every img src into one comma-separated string and
 * makes each image call window.fennoRix.openImage with that string and the image's own index.
 */
package cn.fennorix.pioneer.social.tbs;

import com.tencent.smtt.sdk.WebView;

public class ImageClickInjector {

    public static void injectImageClickScript(WebView webView) {
        // With images a, b and c the list is a,b,c, with a trailing comma, and clicking b passes
        // index 1; the inner wrapper function fixes each index.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");" +
                "var imgurl='';" +
                "for(var i=0;i<objs.length;i++) " +
                " {imgurl+=objs[i].src+','; " +
                "objs[i].onclick=(function(j){return function(){" +
                "window.fennoRix.openImage(imgurl,j);" +
                "}; })(i);  }" +
                "} )()");
    }
}
