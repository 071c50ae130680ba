/*
 * On a URL click in the IM chatting page, finishes the hosting activity and sends the URL to JS as
 * an "onURLClick" event through SNSModule.instance, then returns true.
 */
package com.tormetor.client.extend;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMUI extends IMChattingPageOperateion {

    public IMUI(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        fragment.getActivity().finish();
        SNSModule.instance.sendEvent("onURLClick", url);
        return true;
    }
}
