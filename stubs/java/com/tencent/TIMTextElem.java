// Stand-in for the Tencent IM SDK (com.tencent) TIMTextElem: a plain stand-in for an in-process chat
// service (no chat server). A text element.
package com.tencent;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public TIMTextElem() {
        type = TIMElemType.Text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
