/*
 * Runs the whole app interactively inside one Robolectric test. It starts the backend on port 80
 * and opens the launcher activity, then reads actions from standard input until EOF or "quit".
 * Each line goes through act, then show. Robolectric does not keep a back stack here, so the class
 * keeps its own list of Screen records and drives each ActivityController through its lifecycle.
 * open pushes or reuses an activity, settle repeatedly runs the main looper and opens whatever the
 * app started, and close destroys finished activities and delivers their results. Views named in
 * actions are found by resource id name or trimmed text, in the dialog if one is showing.
 */
package com.eldara.carmaster;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.ui.IMActivity;
import com.google.gson.Gson;
import com.idlefish.flutterboost.FlutterBoost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import io.rong.imlib.RongIMClient;
import stubserver.BackendServer;
import stubserver.Store;

/**
 * The start: launches the app under Robolectric as Android would (the Application, then the manifest's launcher
 * activity) with stubs/server running, and stands in for the phone's screen, touch and the outside world. It reads
 * actions from standard input, one a line (README, "The start"); after each it prints the visible screen and the toasts
 * shown since the last action, and saves the screen as target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * An activity, the one that started it, the request code it was started with (-1: no result), and whether it was
     * started (one that finishes in onCreate is not).
     */
    private static final class Screen {
        /**
         * Drives this activity's lifecycle; the same instance is returned by activity() for the
         * Screen's whole life.
         */
        ActivityController<? extends Activity> controller;
        /**
         * The Screen that gets this one's result, or null for the launcher and for activities
         * opened from outside.
         */
        Screen starter;
        Intent intent;
        int requestCode;
        /**
         * False when the activity finished during onCreate; close then skips pause and stop, which
         * it never reached.
         */
        boolean started;

        Activity activity() {
            return controller.get();
        }
    }

    /**
     * Its shadow records started activities and shown toasts, which settle, act and show read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bottom first and top last; top() and every lifecycle step treat the last element as the
     * visible activity.
     */
    private final List<Screen> stack = new ArrayList<>();
    private Store store;
    /**
     * Number of the next screenshot, so files run 00.png, 01.png and so on.
     */
    private int shot;
    /**
     * How many shown toasts have already been printed, so show prints only the newer ones.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        // Port 80, the same port TestServer uses.
        BackendServer server = BackendServer.start(80);
        store = server.store();
        MessageCentreTest.hostEmbeddedActivities();
        // as the phone does at install: the normal permissions that the manifest asks for (the analytics SDK sends with them)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        try {
            // No starter and request code -1, so nothing receives a result when the launcher
            // finishes.
            open(launcher(), null, -1);
            show();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            // A null line (EOF) or "quit" ends the loop; the finally block stops the server either
            // way.
            for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                try {
                    act(line.trim());
                } catch (Exception e) {
                    // A failed action is only printed. show still runs afterwards, so the screen
                    // left by a partly done action is visible.
                    System.out.println("! " + e);
                }
                show();
            }
        } finally {
            server.stop();
        }
    }

    private void act(String line) throws Exception {
        // The limit of three keeps spaces in the last word: "type et_search hello world" gives
        // words[2] = "hello world". rest is everything after the verb, for arguments that may hold
        // spaces, such as tap text or push JSON.
        String[] words = line.split("\\s+", 3);
        String rest = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "tap":
            case "longtap":
                press(find(rest), words[0].equals("longtap"));
                break;
            case "type":
                ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "scroll":
                View list = find(words[1]);
                // n is an adapter position for list views and a pixel offset for any other view. A
                // missing number throws, and run reports it.
                int n = Integer.parseInt(words[2]);
                if (list instanceof AbsListView) ((AbsListView) list).setSelection(n);
                else if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(n);
                else list.scrollTo(0, n);
                break;
            case "back":
                // A showing dialog takes back first. Otherwise the top activity gets a full
                // down/up pair, since Activity acts on the up event only after a tracked down.
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "wait":
                // SystemClock here is the looper's clock, which idleFor advances. The loop
                // therefore runs about seconds×10 steps, e.g. "wait 1.5" runs about 15. Each step
                // also sleeps in real time, so network threads can deliver what the looper then
                // runs.
                long end = SystemClock.uptimeMillis() + (long) (Double.parseDouble(words[1]) * 1000);
                while (SystemClock.uptimeMillis() < end) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                break;
            case "push":
                // the app's receiver gets the opened notification; one it does not handle opens the launcher activity
                // with the notification's extras, as the push service does
                JPushInterface.openNotification(app, rest);
                // Nothing recorded as started means the app's receiver handled nothing. Each JSON
                // key then becomes a String extra on the launcher intent: {"type":1} gives extra
                // type="1".
                if (shadowOf(app).peekNextStartedActivity() == null) {
                    Intent start = launcher();
                    JSONObject extras = new JSONObject(rest);
                    for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        start.putExtra(key, extras.getString(key));
                    }
                    open(start, null, -1);
                }
                break;
            case "im":
                // the master's message is stored by the backend, then handed over by the IM service, on the open
                // chat's question, else on the signed-in user's newest one
                String me = CarmasterApplication.getInstance().getLoginUid();
                // getAsLong throws when the signed-in user has no questions; the exception reaches
                // run and is printed.
                long qid = top() instanceof IMActivity
                        ? Long.parseLong(((QuestionBean) top().getIntent().getSerializableExtra("questionBean")).getQuestion_id())
                        : store.questions.values().stream().filter(q -> q.uid.equals(me)).mapToLong(q -> q.id).max().getAsLong();
                // deliver returns false when no IM connection is open.
                if (!RongIMClient.deliver(IMActivityTest.sentBy(store, store.user(words[1]), qid, 1, words[2], ""))) {
                    System.out.println("! IM is not connected");
                }
                break;
            case "offline":
                if (!RongIMClient.kickOffline()) System.out.println("! IM is not connected");
                break;
            case "open":
                // The URI becomes a browsable VIEW intent, which open resolves against the
                // manifest.
                open(new Intent(Intent.ACTION_VIEW, Uri.parse(rest)).addCategory(Intent.CATEGORY_BROWSABLE), null, -1);
                break;
            case "flutter":
                // the shown Flutter page sends this event to the native side, as its Dart code would
                FlutterBoost.instance().sendEventToNative(words[1], new Gson().fromJson(words.length > 2 ? words[2] : "{}", HashMap.class));
                break;
            default:
                // Also reached by an empty line, since words[0] is then "".
                System.out.println("actions: tap <id or text> | longtap <id or text> | type <id> <text> | scroll <id> <n>"
                        + " | back | wait <seconds> | push <json> | im <sender uid> <text> | offline | open <uri>"
                        + " | flutter <event> [json] | quit");
        }
    }

    /** A finger's tap or long press: on the nearest view that takes it, or the row of the list that holds the view. */
    private static void press(View view, boolean longPress) {
        // target walks up from the found view, so tapping a label inside a clickable layout
        // reaches the layout.
        View v = target(view, longPress);
        if (v == null) throw new IllegalArgumentException("nothing takes a " + (longPress ? "long press" : "tap") + " there");
        // A row that does not take the gesture itself gets an item click, with its position and id
        // read from the list. For a long press, target returns only views that are long-clickable,
        // so this branch is effectively for taps.
        if (v.getParent() instanceof AdapterView && !(longPress ? v.isLongClickable() : v.isClickable())) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else if (longPress) {
            v.performLongClick();
        } else {
            v.performClick();
        }
    }

    /**
     * Returns the first view upward that takes the gesture. For a tap, a direct child of an
     * AdapterView also counts as a list row. Returns null if the walk reaches the root with no
     * match.
     */
    private static View target(View view, boolean longPress) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if ((longPress ? v.isLongClickable() : v.isClickable()) || !longPress && v.getParent() instanceof AdapterView) return v;
        }
        return null;
    }

    /** Starts what the app asked for, and drops finished activities, until the screen settles. */
    private void settle() throws Exception {
        // At most 20 rounds, so activities that keep starting or finishing each other cannot hang
        // the loop; whatever is left waits for the next show.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Read through the Instrumentation shadow by name, because only this queue carries
            // request codes; plain starts appear there too.
            ShadowActivity.IntentForResult next = ReflectionHelpers.callInstanceMethod(
                    Shadow.extract(InstrumentationRegistry.getInstrumentation()), "getNextStartedActivityForResult");
            if (next != null) {
                // Each start is also queued on the application's shadow. Dropping it there keeps
                // the push action's peek from seeing an old start.
                shadowOf(app).getNextStartedActivity();
                // The activity that was on top when the start happened becomes the starter and
                // later receives the result.
                open(next.intent, stack.isEmpty() ? null : stack.get(stack.size() - 1), next.requestCode);
                continue;
            }
            // Only the first finishing Screen is closed per round. Closing resumes the one below,
            // which may start or finish more, so the loop checks again.
            Screen finished = stack.stream().filter(s -> s.activity().isFinishing()).findFirst().orElse(null);
            if (finished == null) return;
            close(finished);
        }
    }

    /** Shows the activity the intent names, or brings an existing one forward as its launch mode or flags ask. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent, Screen starter, int requestCode) throws Exception {
        // Implicit intents are resolved through the package manager and made explicit; with no
        // match the action is reported and dropped.
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("! no activity for " + intent);
                return;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        int mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        // singleTask and singleInstance are treated like CLEAR_TOP. With stack A,B,C and a
        // singleTask A opened, C and B are destroyed, then A gets onNewIntent, onRestart and
        // onResume.
        boolean clearTop = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        // The search runs from the top, so the nearest live instance of the class decides.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (s.activity().isFinishing() || !s.activity().getClass().getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            boolean onTop = i == stack.size() - 1;
            // Without clear-top, and with single-top only when the match is on top, an existing
            // instance is not reused and a new one is pushed.
            if (!clearTop && !(singleTop && onTop)) break;
            // The current top is always paused. It is stopped only when it is about to be
            // destroyed. A reused top is just paused, given the new intent and resumed.
            stack.get(stack.size() - 1).controller.pause();
            if (!onTop) stack.get(stack.size() - 1).controller.stop();
            while (stack.size() > i + 1) {
                Screen cleared = stack.remove(stack.size() - 1);
                cleared.activity().finish();
                cleared.controller.destroy();
            }
            s.controller.newIntent(intent);
            // A matched activity below the top was stopped when it was covered, so it needs
            // restart before resume.
            if (!onTop) s.controller.restart();
            s.controller.resume();
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("! cannot start " + intent.getComponent());
            return;
        }
        // The covered activity is paused and stopped before the new one is created.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).controller.pause().stop();
        Screen screen = new Screen();
        screen.starter = starter;
        screen.intent = intent;
        screen.requestCode = requestCode;
        // Added before create, so a Screen whose onCreate finishes it is already on the stack for
        // settle to close.
        stack.add(screen);
        screen.controller = Robolectric.buildActivity(type, intent).create();
        screen.started = !screen.activity().isFinishing();
        // Skipped for an activity that finished in onCreate, which never gets past created.
        if (screen.started) screen.controller.start().postCreate(null).resume().visible().topActivityResumed(true);
    }

    /** Destroys a finished activity; its result goes to the one that started it, and the one below comes back. */
    private void close(Screen screen) {
        // Only a started top Screen is paused and stopped here; lower ones were already stopped
        // when they were covered.
        boolean top = screen == stack.get(stack.size() - 1);
        if (top && screen.started) screen.controller.pause().stop();
        screen.controller.destroy();
        stack.remove(screen);
        Screen back = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // The one below is restarted before the result and resumed after it, so onActivityResult
        // runs between onStart and onResume.
        if (top && back != null) back.controller.restart();
        // Results go only to starts made with a request code of at least zero, and only if the
        // starter is still on the stack. receiveResult matches the starter's request by the intent
        // the finished activity was started with.
        if (screen.requestCode >= 0 && stack.contains(screen.starter)) {
            ShadowActivity finished = shadowOf(screen.activity());
            shadowOf(screen.starter.activity()).receiveResult(screen.intent, finished.getResultCode(), finished.getResultIntent());
        }
        if (top && back != null) back.controller.resume();
    }

    private Intent launcher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first MAIN/LAUNCHER activity in the app's package; get(0) throws if the manifest
        // declares none.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        return launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private Activity top() {
        return stack.get(stack.size() - 1).activity();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only while it is showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The view with that id or text in the open dialog, else on the screen; among several, one a finger can reach. */
    private View find(String key) {
        Dialog dialog = dialog();
        List<View> found = new ArrayList<>();
        // While a dialog shows, only its views are searched, as only it takes touch.
        find(dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView(), key, found);
        if (found.isEmpty()) throw new IllegalArgumentException("no view " + key);
        for (View v : found) {
            // Among several matches, the first one with an on-screen rectangle and a tap target
            // wins; otherwise the first in tree order.
            if (v.getGlobalVisibleRect(new Rect()) && target(v, false) != null) return v;
        }
        return found.get(0);
    }

    private static void find(View view, String key, List<View> found) {
        // Views that are not VISIBLE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (key.equals(idName(view)) || view instanceof TextView && ((TextView) view).getText().toString().trim().equals(key)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), key, found);
        }
    }

    private static String idName(View view) {
        try {
            // Ids with no resource entry, such as generated ones, make getResourceEntryName throw;
            // they count as no id.
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void show() throws Exception {
        // Settling first means the printed screen is the one the action finally leaves.
        settle();
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (Toast toast : shown.subList(toasts, shown.size())) {
            // The text is read from the toast's shadow field. Toasts built with their own view
            // leave it null and fall back to the view's message TextView.
            String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            TextView view = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
            System.out.println("(toast) " + (text == null && view != null ? view.getText() : text));
        }
        toasts = shown.size();
        if (stack.isEmpty()) {
            System.out.println("== the app has closed");
            return;
        }
        Activity top = top();
        StringBuilder out = new StringBuilder("== " + top.getClass().getSimpleName());
        // Lists the covered activities from the nearest one down.
        for (int i = stack.size() - 2; i >= 0; i--) {
            out.append(i == stack.size() - 2 ? "   (under it: " : ", ").append(stack.get(i).activity().getClass().getSimpleName());
        }
        out.append(stack.size() > 1 ? ")\n" : "\n");
        print(top.getWindow().getDecorView(), out, "  ");
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("== dialog\n");
            print(dialog.getWindow().getDecorView(), out, "  ");
        }
        System.out.print(out);
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d.png", shot++));
        View decor = top.getWindow().getDecorView();
        // At least 1×1, because createBitmap rejects zero sizes, which a window gets before
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            // Centres the dialog over the activity: a 1080×1920 screen and an 800×400 dialog give
            // a shift of (140, 760).
            canvas.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("(screen saved as " + png + ")");
    }

    private static void print(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        // Prints views with text, and clickable views with an id name. A clickable ImageView with
        // id name x and no text prints as "[x] <ImageView>". Every level gets the same indent, so
        // the output is a flat list.
        if (!text.isEmpty() || id != null && view.isClickable()) {
            out.append(indent).append(id == null ? "" : "[" + id + "] ").append(text.isEmpty() ? "<" + view.getClass().getSimpleName() + ">" : text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), out, indent);
        }
    }
}
