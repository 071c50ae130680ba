/*
 * Tests what MainApplication and MainActivity set up at start, and each AppModule call that JS
 * makes: launch, exit, app settings, cache and contact picking. The Robolectric log serves as a
 * record of calls: the push classes log one tag per registration, and the tests count those tags.
 * Promise-based calls are checked through JsPromise, which waits for the asynchronous answer.
 * Callback-based calls collect their arguments in a list. Activity results are sent back through
 * the shadow activity, so they go through MainActivity.onActivityResult to AppModule.
 */
package com.tormetor.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.Settings;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.tormetor.client.extend.AppModule;
import com.tormetor.client.extend.IMUI;
import com.tormetor.client.extend.SNSModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/** The app's start and launch, and what JS asks of AppModule. */
@RunWith(RobolectricTestRunner.class)
public class AppModuleTest {

    /**
     * Log tags of the three push registrations, in the order they happen at app start.
     */
    private static final List<String> PUSH = List.of("CloudPush", "MiPushRegister", "HuaWeiRegister");

    private static List<String> logTags() {
        // The log gathers entries across the whole test run, so counting a tag counts calls.
        return ShadowLog.getLogs().stream().map(item -> item.tag).toList();
    }

    /** Robolectric made MainApplication from the manifest, so its onCreate has run. */
    @Test
    public void appStartSetsUpPushImAndWeChat() {
        // Filtering keeps the order and any duplicates, so this proves each push registration
        // happened exactly once, in this order, before any activity started.
        assertEquals(PUSH, logTags().stream().filter(PUSH::contains).toList());
        // The advice bound to the chat-page pointcut is the IMUI class itself; the chat page
        // builds instances of it.
        assertEquals(IMUI.class, AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT));
        assertNotNull(SNSModule.wxApi);
    }

    /** The README's start example: the JS side's part at launch. */
    @Test
    public void launch() {
        Host.start();
        List<String> modules = Host.react().nativeModules.stream().map(NativeModule::getName).toList();
        Map<String, Object> constants = Host.module(AppModule.class).getConstants();
        // The latest dialog shown is taken as the splash that AppModule.startup opened.
        Dialog splash = ShadowDialog.getLatestDialog();
        System.out.println("modules: " + modules + "\nAppModule constants: " + constants + "\nsplash shows: " + splash.isShowing());
        assertTrue(splash.isShowing());
        Host.module(AppModule.class).launchComplete();
        System.out.println("splash shows after launchComplete(): " + splash.isShowing());

        assertFalse(splash.isShowing());
        assertEquals(List.of("AppModule", "AMapModule", "SNSModule"), modules);
        // All four insets are 0 under Robolectric.
        assertEquals(Map.of("left", 0, "right", 0, "top", 0, "bottom", 0), constants.get("safeArea"));
        assertEquals(Map.of("none", 0, "fade", 1, "scale", 2), constants.get("animationType"));
        // The count of 2 is one registration from MainApplication.onCreate plus one during
        // Host.start.
        assertEquals("push registered again at launch", 2, logTags().stream().filter("CloudPush"::equals).count());
    }

    @Test
    public void exitFinishesTheActivity() {
        MainActivity activity = Host.start();
        Host.module(AppModule.class).exitApp();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appSettingOpensDetailsAndHandsItsResultToShare() {
        MainActivity activity = Host.start();
        Host.module(AppModule.class).appSetting();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(Uri.parse("package:com.tormetor.client"), settings.intent.getData());
        // Request code 10 is what routes the returning result to the settings handling.
        assertEquals(10, settings.requestCode);

        // The result is cancelled with an empty intent, yet share handling still runs, as the
        // UMShareAPI log tag shows.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(logTags().contains("UMShareAPI"));
    }

    /** The promise JS hands in; result() waits for the cache thread's answer. */
    static class JsPromise extends CompletableFuture<Object> implements Promise {
        @Override
        public void resolve(Object value) {
            complete(value);
        }

        @Override
        public void reject(String code, String message) {
            // Only the message is kept. A test reads it back as the cause of the
            // ExecutionException thrown by get.
            completeExceptionally(new Exception(message));
        }

        Object result() throws Exception {
            // Waits at most 5 seconds and then throws TimeoutException, so a promise that is never
            // settled fails the test instead of hanging it.
            return get(5, TimeUnit.SECONDS);
        }
    }

    @Test
    public void cacheStoresAndReadsBack() throws Exception {
        Host.start();
        AppModule app = Host.module(AppModule.class);
        JsPromise set = new JsPromise(), get = new JsPromise(), missing = new JsPromise();
        JsPromise setMulti = new JsPromise(), getMulti = new JsPromise();
        // All five requests go in before any result is read. The get after this set sees the
        // stored value only if the cache work runs in the order the requests were given.
        app.setCache("token?", "{\"id\":7}", set);
        app.getCache("token?", get);
        app.getCache("nobody", missing);
        app.setMultiCache(new String[]{"a", "b"}, new String[]{"1", "2"}, setMulti);
        app.getMultiCache(new String[]{"a", "none", "b"}, getMulti);

        assertEquals(true, set.result());
        assertEquals("{\"id\":7}", get.result());
        assertNull(missing.result());
        assertEquals(true, setMulti.result());
        // A missing key gives null in its slot, and the slots follow the order of the keys.
        assertArrayEquals(new String[]{"1", null, "2"}, (String[]) getMulti.result());
    }

    /** Before any activity is current. */
    @Test
    public void cacheMismatchRejectsAndNoActivityGivesFalseNullAndZeroInsets() throws Exception {
        // There is no Host.start here, so no activity is current; the module still comes from the
        // application's React context.
        AppModule app = Host.module(AppModule.class);
        JsPromise mismatch = new JsPromise(), set = new JsPromise(), get = new JsPromise();
        // Two keys against one value is rejected, and the message gives both counts.
        app.setMultiCache(new String[]{"a", "b"}, new String[]{"1"}, mismatch);
        app.setCache("k", "v", set);
        app.getCache("k", get);

        ExecutionException e = assertThrows(ExecutionException.class, mismatch::result);
        assertTrue(e.getCause().getMessage().contains("key:2, value:1"));
        // Without an activity, a set resolves false instead of rejecting, and the get then finds
        // nothing.
        assertEquals(false, set.result());
        assertNull(get.result());
        assertEquals(Map.of("left", 0, "right", 0, "top", 0, "bottom", 0), app.getConstants().get("safeArea"));
    }

    /** The device's contacts: Ann (id 1) has two numbers, Bob (id 2) has none. */
    public static class DeviceContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone queries pass the contact id as the first selection argument. Only id "1" has
            // rows, and they come back in insertion order.
            if (uri.equals(Phone.CONTENT_URI)) {
                MatrixCursor phones = new MatrixCursor(new String[]{Phone.NUMBER});
                if (args[0].equals("1")) {
                    phones.addRow(new Object[]{"13800000001"});
                    phones.addRow(new Object[]{"13800000002"});
                }
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[]{Contacts._ID, Contacts.DISPLAY_NAME});
            // Any other URI is taken as a contact lookup: the id is its last path segment, and the
            // name is Ann for "1" and Bob for anything else.
            contact.addRow(new Object[]{uri.getLastPathSegment(), uri.getLastPathSegment().equals("1") ? "Ann" : "Bob"});
            return contact;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** JS asks for a contact; the picker returns the one with the given id. */
    private static void selectAndPick(MainActivity activity, List<Object[]> answers, String contactId) {
        Host.module(AppModule.class).selectContact(answers::add);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Intents are compared by their string form, because Intent does not override equals.
        assertEquals(new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI).toString(), picker.intent.toString());
        // Returns RESULT_OK with the contact's URI, which is what MainActivity passes on to
        // AppModule.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked(contactId));
    }

    private static Intent picked(String contactId) {
        return new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, contactId));
    }

    @Test
    public void pickedContactGivesEveryNumberLabelledWithItsNameAndNoNumberGivesNothing() {
        // The provider is registered before the activity starts, so every contacts query in this
        // test reaches it.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new DeviceContacts());
        MainActivity activity = Host.start();
        List<Object[]> answers = new ArrayList<>();
        // Bob has no numbers, so the callback is given nothing.
        selectAndPick(activity, answers, "2");
        // A later result can't reach the callback of the answered request.
        Host.module(AppModule.class).activityResult(activity, 1981, Activity.RESULT_OK, picked("1"));
        // Still empty: neither Bob's pick nor the extra result produced an answer.
        assertTrue(answers.isEmpty());

        selectAndPick(activity, answers, "1");
        // A pick with numbers answers once: a null error and one entry per number, each labelled
        // with the contact's name, in the cursor's order.
        assertEquals(1, answers.size());
        assertNull(answers.get(0)[0]);
        assertEquals(List.of(Map.of("label", "Ann", "phone", "13800000001"), Map.of("label", "Ann", "phone", "13800000002")),
                answers.get(0)[1]);
    }
}
