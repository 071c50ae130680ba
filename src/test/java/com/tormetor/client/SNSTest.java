/*
 * Tests the entry points that outside SDKs reach: the IM chat page's URL advice, WeChat's entry
 * activity and the Weibo share activity. Before each test, MainActivity is started so that the
 * React context and its modules exist. Events emitted to JS are read from that context's
 * emittedEvents list, in the order they were sent. The WeChat cases build the intent with WeChat's
 * own SDK classes and then launch WXEntryActivity with it.
 */
package com.tormetor.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tormetor.client.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The hooks and screens that the IM chat page, WeChat and Weibo call or open. */
@RunWith(RobolectricTestRunner.class)
public class SNSTest {

    /**
     * Holds the same list object as the React context, so events emitted after start() still
     * appear in it.
     */
    private List<Object[]> events;

    @Before
    public void start() {
        Host.start();
        events = Host.react().emittedEvents;
    }

    /** The IM chat page makes the advice bound to its pointcut and calls it. */
    @Test
    public void chatUrlClosesChatAndReachesJs() throws Exception {
        // Does what the chat page does: takes the class bound at app start and builds it
        // reflectively through its Pointcut constructor.
        IMChattingPageOperateion advice = (IMChattingPageOperateion) AdviceBinder
                .getAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT)
                .getConstructor(Pointcut.class).newInstance(new Pointcut());
        FragmentActivity chat = Robolectric.setupActivity(FragmentActivity.class);
        Fragment page = new Fragment();
        // commitNow attaches the page at once, so the advice can reach the page's activity.
        chat.getSupportFragmentManager().beginTransaction().add(page, "chat").commitNow();

        // True means the advice handled the URL. The chat activity finishing shows that the chat
        // was closed.
        assertTrue(advice.onUrlClick(page, null, "https://example.com/a", null));
        assertTrue(chat.isFinishing());
        assertArrayEquals(new Object[]{"onURLClick", "https://example.com/a"}, events.get(0));
    }

    /** Opens WXEntryActivity with the intent that WeChat's app builds with the SDK's classes. */
    private static boolean openedFromWeChatFinishes(Bundle message) {
        // The target package and class send WeChat's message to this app's WXEntryActivity.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.tormetor.client";
        args.targetClassName = WXEntryActivity.class.getName();
        message.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        args.bundle = message;
        // Robolectric records the started intent instead of launching it, so the test reads it
        // back next and builds the activity itself.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup runs the activity through create, start and resume; the activity finishing
        // afterwards means it closed itself after handling the intent.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing();
    }

    @Test
    public void weChatResponseReachesJsAndRequestOnlyFinishes() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        resp.state = "login";
        Bundle response = new Bundle();
        // The response is serialized into the bundle the same way WeChat's app sends it.
        resp.toBundle(response);
        assertTrue(openedFromWeChatFinishes(response));
        assertEquals(1, events.size());
        assertEquals("onWXResp", events.get(0)[0]);
        Map<?, ?> data = (Map<?, ?>) events.get(0)[1];
        // errCode is 0 because a new Resp never sets it.
        assertEquals(List.of("auth-code", "login", 0), List.of(data.get("code"), data.get("state"), data.get("errCode")));

        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        Bundle request = new Bundle();
        req.toBundle(request);
        assertTrue(openedFromWeChatFinishes(request));
        // Still one event: a request from WeChat only closes the activity and emits nothing to JS.
        assertEquals(1, events.size());
    }

    @Test
    public void weiboCallbackFinishes() {
        // The Weibo callback activity closes itself as soon as setup ends.
        assertTrue(Robolectric.setupActivity(WBShareActivity.class).isFinishing());
    }
}
