package pelretia.disney.com.shdr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.facialpass.ui.activities.FacialPassActivationJobTest;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;

import standin.backend.BackendStandIn;

/**
 * The start command's host: runs the program under Robolectric as a phone starts it (the backend stand-in, then
 * SHDRApplication, then the launcher SplashActivity and the screens it starts), prints the visible text of each
 * screen, writes its PNG under target/screens, and takes a user's actions one a line from the file named by
 * -Dstart.script or from standard input:
 * tap TEXT | tap @id | type @id TEXT | enter @id | back | open URL | allow | deny | wait [MS] | quit
 * (enter presses the keyboard's action key on the field; allow and deny answer the system's permission prompt, as the
 * phone's user does). The phone's own steps (following the screens and services the program starts, the permission
 * prompt, its browser) are ProgramStart's, as in the job tests; here it also runs the syncs the program requests, as
 * the system's sync manager does. A field shows the id of its nearest container with one (what `type @id` fills); a
 * clickable view without text shows as "(tap) @id"; a tap on a view off screen swipes its list (also an older
 * ListView) or pager along first; a tap is a finger's touch where the view shows (on a link's words inside a text),
 * and on a web page it presses the page's button or link with that text.
 * <p>
 * Also: `tap @id#N` taps the N-th view sharing an id (printed "@id#2", "@id#3"... from the second on), `tap #N` the
 * N-th tappable view with neither id nor text (printed "(tap) #N"), and `type @id` without TEXT empties the field. The
 * phone's cameras (back and front) hand a picture when the shutter is pressed, as the facial-pass tests'
 * PictureCamera does, and a shown surface view gets its surface (a camera's preview starts on it).
 */
public class StartApp {

    public static void main(String[] args) {
        // the phone is set to the resort's time zone, as a guest's phone in Shanghai is
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {ShadowAuthenticatingAccountManager.class, FacialPassActivationJobTest.PictureCamera.class})
    public static class Session {
        private ProgramStart phone;
        private int shots;
        private String[] promptShown;
        private int outsideShown;
        private int servicesShown;
        private final java.util.Map<View, String> pagesLoaded = new java.util.WeakHashMap<>();
        private final java.util.Map<View, String> tokens = new java.util.WeakHashMap<>();
        /** How many views of each id, and with neither id nor text, the screen has printed so far. */
        private final java.util.Map<String, Integer> idsShown = new java.util.HashMap<>();
        private int unnamedShown;
        private final java.util.Set<View> surfaces = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

        @Test
        public void run() throws Exception {
            BackendStandIn.start();
            // the phone's cameras; PictureCamera's shutter hands a picture
            FacialPassActivationJobTest.cameras();
            try {
                phone = ProgramStart.launch(50);
                phone.followSyncs = true;
                settle(2500);
                show();
                String script = System.getProperty("start.script", "");
                BufferedReader in = new BufferedReader(script.isEmpty()
                        ? new InputStreamReader(System.in) : new FileReader(script));
                for (String line; (line = in.readLine()) != null; ) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    System.out.println("> " + line);
                    if (line.equals("quit")) {
                        break;
                    }
                    act(line);
                    settle(line.startsWith("wait") ? parseWait(line) : 1000);
                    show();
                    if (phone.top() == null) {
                        // the app closed (a back on the home screen, as on the phone): the session ends as after quit
                        break;
                    }
                }
            } finally {
                BackendStandIn.stop();
            }
        }

        private void act(String line) {
            String[] words = line.split("\\s+", 3);
            View root = phone.window();
            switch (words[0]) {
                case "tap":
                    View target = reach(root, line.substring(4).trim());
                    if (target == null) {
                        if (!pressOnPage(root, line.substring(4).trim())) {
                            System.out.println("(nothing shows \"" + line.substring(4).trim() + "\")");
                        }
                        return;
                    }
                    View clicked = target;
                    while (!clicked.isClickable() && clicked.getParent() instanceof View) {
                        clicked = (View) clicked.getParent();
                    }
                    if (!clicked.isEnabled()) {
                        System.out.println("(\"" + line.substring(4).trim() + "\" is disabled)");
                        return;
                    }
                    touch(target, clicked, line.substring(4).trim());
                    break;
                case "type":
                    // without TEXT, the field is emptied
                    View field = words.length > 1 ? reach(root, words[1]) : null;
                    if (field instanceof TextView) {
                        ((TextView) field).setText(words.length > 2 ? words[2] : "");
                    } else if (field instanceof ViewGroup) {
                        EditText edit = firstEditText(field);
                        if (edit != null) {
                            edit.setText(words.length > 2 ? words[2] : "");
                        }
                    } else {
                        System.out.println("(no field " + (words.length > 1 ? words[1] : "") + ")");
                    }
                    break;
                case "enter":
                    // the keyboard's action key (Search, Go, Send, Next, Done: the field's own action) on the field
                    View shown = words.length > 1 ? reach(root, words[1]) : null;
                    EditText box = shown == null ? null : firstEditText(shown);
                    if (box == null) {
                        System.out.println("(no field " + (words.length > 1 ? words[1] : "") + ")");
                        return;
                    }
                    int key = box.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
                    box.onEditorAction(key == android.view.inputmethod.EditorInfo.IME_ACTION_UNSPECIFIED
                            ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : key);
                    break;
                case "back":
                    Dialog dialog = ProgramStart.showingDialog();
                    if (dialog != null) {
                        dialog.onBackPressed();
                    } else {
                        phone.top().onBackPressed();
                    }
                    break;
                case "open":
                    phone.open(new Intent(Intent.ACTION_VIEW, Uri.parse(words[1])));
                    break;
                case "allow":
                case "deny":
                    if (phone.permissionPrompt() == null) {
                        System.out.println("(no permission prompt)");
                        return;
                    }
                    phone.answerPermissions(words[0].equals("allow"));
                    break;
                case "wait":
                    break;
                default:
                    System.out.println("(tap TEXT | tap @id | type @id TEXT | enter @id | back | open URL | allow | deny | wait [MS] | quit)");
            }
        }

        /**
         * A finger's tap (down, then up) where the view shows (on the words of a link inside a line of text), given to
         * the window as the screen gives it: the views under the finger, the lists and controls that take touches,
         * get it in turn. A view partly off screen is first brought on, as a user scrolls it into sight; one the finger
         * cannot reach there (below the screen's edge under a half-open panel, in a container that takes no room) is
         * clicked as before (its clickable view).
         */
        private void touch(View view, View clicked, String what) {
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            View root = phone.window();
            int[] at = new int[2];
            int[] origin = new int[2];
            view.getLocationInWindow(at);
            root.getLocationInWindow(origin);
            float[] point = linkPoint(view, what);
            float x = at[0] - origin[0] + (point == null ? view.getWidth() / 2f : point[0]);
            float y = at[1] - origin[1] + (point == null ? view.getHeight() / 2f : point[1]);
            android.graphics.Rect shown = new android.graphics.Rect();
            if (!view.getGlobalVisibleRect(shown) || !shown.contains((int) x, (int) y)) {
                clicked.performClick();
                return;
            }
            // a view drawn over its middle (the dashboard over the map): the finger goes where it shows, in the middle of
            // its first uncovered rows
            if (point == null && covered(view, x, y)) {
                int top = shown.top;
                while (top < shown.bottom && covered(view, x, top)) {
                    top++;
                }
                int bottom = top;
                while (bottom < shown.bottom && !covered(view, x, bottom)) {
                    bottom++;
                }
                y = top < shown.bottom ? (top + bottom) / 2f : y;
            }
            long now = android.os.SystemClock.uptimeMillis();
            android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
            android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
            root.dispatchTouchEvent(down);
            root.dispatchTouchEvent(up);
            down.recycle();
            up.recycle();
        }

        /** Whether a shown view drawn after this one (a later child of its parent or of a parent above) covers the point. */
        private boolean covered(View view, float x, float y) {
            android.graphics.Rect over = new android.graphics.Rect();
            for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
                ViewGroup parent = (ViewGroup) child.getParent();
                for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                    View later = parent.getChildAt(i);
                    if (later.isShown() && later.getGlobalVisibleRect(over) && over.contains((int) x, (int) y)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /** Where in the text view the words of its link (clickable span) with this text show, or null. */
        private float[] linkPoint(View view, String what) {
            android.text.style.ClickableSpan span = view instanceof TextView ? link((TextView) view, what) : null;
            if (span == null || ((TextView) view).getLayout() == null) {
                return null;
            }
            TextView text = (TextView) view;
            android.text.Spanned spanned = (android.text.Spanned) text.getText();
            int middle = (spanned.getSpanStart(span) + spanned.getSpanEnd(span)) / 2;
            android.text.Layout layout = text.getLayout();
            int row = layout.getLineForOffset(middle);
            return new float[] {text.getTotalPaddingLeft() - text.getScrollX() + layout.getPrimaryHorizontal(middle),
                    text.getTotalPaddingTop() - text.getScrollY() + (layout.getLineTop(row) + layout.getLineBottom(row)) / 2f};
        }

        /** The link (clickable span) of the text whose words are these, or null. */
        private android.text.style.ClickableSpan link(TextView view, String what) {
            if (!(view.getText() instanceof android.text.Spanned)) {
                return null;
            }
            android.text.Spanned text = (android.text.Spanned) view.getText();
            for (android.text.style.ClickableSpan span : text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)) {
                if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().trim().equalsIgnoreCase(what)) {
                    return span;
                }
            }
            return null;
        }

        private int parseWait(String line) {
            String[] words = line.split("\\s+");
            return words.length > 1 ? Integer.parseInt(words[1]) : 3000;
        }

        /** Lets the program run its course (ProgramStart), then says what went to the system or outside the app. */
        private void settle(int millis) {
            phone.settle(millis);
            if (phone.top() != null && loadPages(phone.top().getWindow().getDecorView())) {
                phone.settle(500);
            }
            if (phone.top() != null && createSurfaces(phone.window())) {
                phone.settle(500);
            }
            String[] prompt = phone.permissionPrompt();
            if (prompt != null && prompt != promptShown) {
                System.out.println("[permission prompt] " + Arrays.toString(prompt) + " (allow | deny)");
            }
            promptShown = prompt;
            for (; outsideShown < phone.outside.size(); outsideShown++) {
                Intent intent = phone.outside.get(outsideShown);
                System.out.println("[outside the app] " + intent + (intent.getData() == null ? "" : " " + intent.getDataString()));
            }
            for (; servicesShown < phone.servicesNotStarted.size(); servicesShown++) {
                System.out.println("[service not started] " + phone.servicesNotStarted.get(servicesShown));
            }
        }

        private void show() throws Exception {
            Activity activity = phone.top();
            if (activity == null) {
                System.out.println("(the app has closed)");
                return;
            }
            View root = phone.window();
            System.out.println("== " + activity.getClass().getSimpleName());
            idsShown.clear();
            unnamedShown = 0;
            print(root);
            File dir = new File("target/screens");
            dir.mkdirs();
            int width = root.getWidth() > 0 ? root.getWidth() : 1080;
            int height = root.getHeight() > 0 ? root.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(" + png.getPath() + ")");
        }

        private void print(View view) {
            if (!view.isShown() || offPage(view)) {
                return;
            }
            if (view instanceof android.webkit.WebView) {
                String url = ((android.webkit.WebView) view).getUrl();
                System.out.println("  (web page " + (url == null ? "the app wrote" : url) + ")");
                System.out.println("  " + pageText(url, handedToken((android.webkit.WebView) view), written((android.webkit.WebView) view)));
            }
            String id = handle(view);
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                CharSequence hint = ((TextView) view).getHint();
                if (text != null && text.length() > 0) {
                    System.out.println("  " + text + id);
                } else if (view instanceof EditText) {
                    System.out.println("  [" + (hint == null ? "" : hint) + "]" + id);
                } else if (!id.isEmpty()) {
                    // a link without text of its own
                    System.out.println("  (tap)" + id);
                }
            } else if (!id.isEmpty()) {
                // a clickable view without text of its own (a panel's handle, an image, a list row)
                System.out.println("  (tap)" + id);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i));
                }
            }
        }

        /**
         * The view's handle as printed: its id (idOf), with "#n" from the second view sharing that id on the screen on;
         * "#n" alone for the n-th tappable view with neither id nor text.
         */
        private String handle(View view) {
            String id = idOf(view);
            if (id.isEmpty()) {
                return unnamed(view) ? "  #" + ++unnamedShown : "";
            }
            int n = idsShown.merge(id, 1, Integer::sum);
            return n > 1 ? id + "#" + n : id;
        }

        private boolean unnamed(View view) {
            return view.isClickable() && !(view instanceof EditText) && idOf(view).isEmpty() && JobRun.text(view).isEmpty();
        }

        /** The n-th shown view in the screen's printed order with this id (`@id#n`), or with no id nor text (`#n`). */
        private View nth(View view, String id, int[] left) {
            if (!view.isShown() || offPage(view)) {
                return null;
            }
            if ((id == null ? unnamed(view) : idOf(view).equals("  " + id)) && --left[0] == 0) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = nth(((ViewGroup) view).getChildAt(i), id, left);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        private String idOf(View view) {
            boolean field = view instanceof EditText;
            // a field without an id of its own (inside a compound view) is named by its nearest container with one,
            // which `type @id TEXT` fills
            while (field && (view.getId() == View.NO_ID || view.getId() >>> 24 == 0) && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view.getId() == View.NO_ID || view.getId() >>> 24 == 0 || !view.isClickable() && !field) {
                return "";
            }
            try {
                return "  @" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                return "";
            }
        }

        /**
         * The shown view with this text or id; one further along a list (a row of quick actions, a long list) is
         * reached as the user does, by swiping the list along until it shows.
         */
        private View reach(View root, String what) {
            java.util.regex.Matcher indexed = java.util.regex.Pattern.compile("(@\\w+)?#(\\d+)").matcher(what);
            if (indexed.matches()) {
                return nth(root, indexed.group(1), new int[] {Integer.parseInt(indexed.group(2))});
            }
            View found = find(root, what);
            java.util.List<ViewGroup> lists = new java.util.ArrayList<>();
            collect(root, ViewGroup.class, lists);
            lists.removeIf(list -> !(list instanceof RecyclerView || list instanceof androidx.viewpager.widget.ViewPager
                    || list instanceof android.widget.AbsListView));
            for (int l = 0; found == null && l < lists.size(); l++) {
                ViewGroup list = lists.get(l);
                // a list swiped along (also an older ListView), or a pager's pages swiped one by one
                RecyclerView.Adapter<?> rows = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter() : null;
                androidx.viewpager.widget.PagerAdapter pages = list instanceof androidx.viewpager.widget.ViewPager
                        ? ((androidx.viewpager.widget.ViewPager) list).getAdapter() : null;
                android.widget.Adapter older = list instanceof android.widget.AbsListView
                        ? ((android.widget.AbsListView) list).getAdapter() : null;
                int count = rows != null ? rows.getItemCount() : pages != null ? pages.getCount()
                        : older != null ? older.getCount() : 0;
                for (int i = 0; found == null && i < count; i++) {
                    if (rows != null) {
                        ((RecyclerView) list).scrollToPosition(i);
                    } else if (pages != null) {
                        ((androidx.viewpager.widget.ViewPager) list).setCurrentItem(i);
                    } else {
                        ((android.widget.AbsListView) list).setSelection(i);
                    }
                    phone.settle(200);
                    found = find(phone.window(), what);
                }
            }
            return found;
        }

        private <T> void collect(View view, Class<T> type, java.util.List<T> found) {
            if (!view.isShown() || offPage(view)) {
                return;
            }
            if (type.isInstance(view)) {
                found.add(type.cast(view));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), type, found);
                }
            }
        }

        private View find(View view, String what) {
            if (!view.isShown() || offPage(view)) {
                return null;
            }
            if (what.startsWith("@")) {
                if (view.getId() != View.NO_ID) {
                    try {
                        if (view.getResources().getResourceEntryName(view.getId()).equals(what.substring(1))) {
                            return view;
                        }
                    } catch (RuntimeException ignored) {
                    }
                }
            } else if (view instanceof TextView && ((TextView) view).getText() != null
                    && (((TextView) view).getText().toString().trim().equalsIgnoreCase(what) || link((TextView) view, what) != null)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = find(group.getChildAt(i), what);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /**
         * As the phone's web engine: a page a web view was told to load is loaded and its client told so (Robolectric's
         * web view loads nothing). Returns whether a page was loaded.
         */
        private boolean loadPages(View view) {
            boolean loaded = false;
            if (view instanceof android.webkit.WebView) {
                android.webkit.WebView web = (android.webkit.WebView) view;
                org.robolectric.shadows.ShadowWebView shadow = org.robolectric.Shadows.shadowOf(web);
                String url = shadow.getLastLoadedUrl();
                if (url != null && !url.equals(pagesLoaded.put(web, url)) && shadow.getWebViewClient() != null) {
                    shadow.getWebViewClient().onPageStarted(web, url, null);
                    shadow.getWebViewClient().onPageFinished(web, url);
                    loaded = true;
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    loaded |= loadPages(((ViewGroup) view).getChildAt(i));
                }
            }
            return loaded;
        }

        /** A shown surface view gets its surface, as on the phone's display. Returns whether one was created. */
        private boolean createSurfaces(View root) {
            java.util.List<android.view.SurfaceView> shown = new java.util.ArrayList<>();
            collect(root, android.view.SurfaceView.class, shown);
            boolean created = false;
            for (android.view.SurfaceView surface : shown) {
                if (surfaces.add(surface)) {
                    FacialPassActivationJobTest.createSurface(surface);
                    created = true;
                }
            }
            return created;
        }

        /** The guest token the app last handed a page through the bridge (setToken), as the page's script keeps it. */
        private String handedToken(android.webkit.WebView web) {
            com.google.gson.JsonObject message = web instanceof BridgeWebView
                    ? new HybridTestSupport.Page((BridgeWebView) web).lastMessageFromApp() : null;
            if (message != null && message.has("handlerName") && "setToken".equals(message.get("handlerName").getAsString())
                    && message.has("data")) {
                com.google.gson.JsonElement data = new com.google.gson.JsonParser().parse(message.get("data").getAsString());
                com.google.gson.JsonElement token = data.isJsonObject() ? data.getAsJsonObject().get("guestToken") : null;
                tokens.put(web, token == null || token.isJsonNull() ? null : token.getAsString());
            }
            return tokens.get(web);
        }

        /**
         * The text a page shows (its HTML without scripts and tags): the stand-in's, asked with the token the page holds,
         * as its script asks, or, for a page without an address, the HTML the app wrote into the view itself.
         */
        private String pageText(String url, String token, String written) {
            try {
                return (url == null && written != null ? written : pageHtml(url, token)).replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", " ").replaceAll("<[^>]*>", " ")
                        .replaceAll("&nbsp;", " ").replaceAll("\\s+", " ").trim();
            } catch (Exception e) {
                return "(the page does not load: " + e + ")";
            }
        }

        /** The HTML the app handed the web view itself (loadDataWithBaseURL, loadData), or null. */
        private String written(android.webkit.WebView web) {
            org.robolectric.shadows.ShadowWebView shadow = org.robolectric.Shadows.shadowOf(web);
            return shadow.getLastLoadDataWithBaseURL() != null ? shadow.getLastLoadDataWithBaseURL().data
                    : shadow.getLastLoadData() != null ? shadow.getLastLoadData().data : null;
        }

        private String pageHtml(String url, String token) throws java.io.IOException {
            java.net.URLConnection connection = new java.net.URL(url).openConnection();
            if (token != null) {
                connection.setRequestProperty("Authorization", "BEARER " + token);
            }
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            return new String(connection.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }

        /**
         * A press on the button or link with this text of a shown web page, as the phone's web engine gives it (it
         * runs no script here): a link is followed, the page's client asked first; a button's or link's onclick is
         * played as the stand-in's page script runs it (its bridge calls to the app, its order to the stand-in).
         * Returns whether a page shows such a button or link.
         */
        private boolean pressOnPage(View root, String what) {
            java.util.List<android.webkit.WebView> webs = new java.util.ArrayList<>();
            collect(root, android.webkit.WebView.class, webs);
            for (android.webkit.WebView web : webs) {
                try {
                    String html = pageHtml(web.getUrl(), handedToken(web));
                    java.util.regex.Matcher element = java.util.regex.Pattern.compile("(?is)<(button|a)\\b([^>]*)>(.*?)</\\1>").matcher(html);
                    while (element.find()) {
                        if (!element.group(3).replaceAll("<[^>]*>", "").trim().equalsIgnoreCase(what)) {
                            continue;
                        }
                        String onclick = attribute(element.group(2), "onclick");
                        String href = attribute(element.group(2), "href");
                        if (onclick != null) {
                            play(web, html, onclick);
                        } else if (href != null) {
                            follow(web, new java.net.URL(new java.net.URL(web.getUrl()), href).toString());
                        }
                        return true;
                    }
                } catch (Exception e) {
                    System.out.println("(the page's \"" + what + "\" does not go: " + e + ")");
                    return true;
                }
            }
            return false;
        }

        private String attribute(String attributes, String name) {
            java.util.regex.Matcher value = java.util.regex.Pattern.compile("(?i)\\b" + name + "=\"([^\"]*)\"").matcher(attributes);
            return value.find() ? value.group(1).replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
                    .replace("&gt;", ">").replace("&amp;", "&") : null;
        }

        /** The web engine opens an address the page goes to, unless the page's client takes it. */
        private void follow(android.webkit.WebView web, String address) {
            android.webkit.WebResourceRequest request = (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[] {android.webkit.WebResourceRequest.class},
                    (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(address)
                            : method.getName().equals("getMethod") ? "GET"
                            : method.getReturnType() == boolean.class ? (Object) !method.getName().equals("isRedirect") : null);
            android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(web).getWebViewClient();
            if (client == null || !client.shouldOverrideUrlLoading(web, request)) {
                web.loadUrl(address);
            }
        }

        /**
         * Plays a page's onclick as the stand-in's page script (HybridPages) runs it: callApp, route and closePage are
         * its bridge calls to the app, buy orders at the web store then checks out, checkout hands the app the order to
         * pay; a call on an object the app put in the page (addJavascriptInterface) is made on that object.
         */
        private void play(android.webkit.WebView web, String html, String onclick) throws Exception {
            java.util.regex.Matcher call = java.util.regex.Pattern.compile("(?s)^\\s*([\\w.]+)\\((.*)\\)").matcher(onclick);
            if (!call.find()) {
                System.out.println("(the page runs " + onclick + ")");
                return;
            }
            // a field's value as the page's script reads it (document.getElementById('date').value)
            java.util.regex.Matcher field = java.util.regex.Pattern.compile("document\\.getElementById\\('([^']*)'\\)\\.value").matcher(call.group(2));
            StringBuffer args = new StringBuffer("[");
            while (field.find()) {
                java.util.regex.Matcher input = java.util.regex.Pattern.compile("(?i)<input\\b[^>]*\\bid=\"" + field.group(1) + "\"[^>]*>").matcher(html);
                String value = input.find() ? attribute(input.group(), "value") : null;
                field.appendReplacement(args, java.util.regex.Matcher.quoteReplacement(value == null ? "''" : new com.google.gson.JsonPrimitive(value).toString()));
            }
            field.appendTail(args);
            com.google.gson.JsonArray a = new com.google.gson.JsonParser().parse(args.append("]").toString()).getAsJsonArray();
            String[] name = call.group(1).split("\\.");
            Object bridge = name.length > 1 ? org.robolectric.Shadows.shadowOf(web).getJavascriptInterface(name[0]) : null;
            if (bridge != null) {
                Object[] values = new Object[a.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = a.get(i).isJsonPrimitive() ? a.get(i).getAsString() : a.get(i).toString();
                }
                for (java.lang.reflect.Method method : bridge.getClass().getMethods()) {
                    if (method.getName().equals(name[1]) && method.getParameterCount() == values.length) {
                        method.setAccessible(true);
                        method.invoke(bridge, values);
                    }
                }
                return;
            }
            HybridTestSupport.Page page = web instanceof BridgeWebView ? new HybridTestSupport.Page((BridgeWebView) web) : null;
            if (page == null) {
                System.out.println("(the page runs " + onclick + ")");
                return;
            }
            switch (call.group(1)) {
                case "callApp":
                    page.call(a.get(0).getAsString(), a.size() > 1 ? a.get(1).toString() : "{}");
                    break;
                case "route":
                    page.call("routeWithURL", json("url", a.get(0)));
                    break;
                case "closePage":
                    page.call("closeHybridView", "{}");
                    break;
                case "buy":
                    buy(web, html, page, a.get(0).getAsJsonObject());
                    break;
                case "checkout":
                    checkout(html, page, a.get(0).getAsJsonObject(), a.get(1).getAsJsonObject());
                    break;
                default:
                    System.out.println("(the page runs " + onclick + ")");
            }
        }

        private String json(String name, com.google.gson.JsonElement value) {
            com.google.gson.JsonObject object = new com.google.gson.JsonObject();
            object.add(name, value);
            return object.toString();
        }

        /** The page's buy: the guest's order to the stand-in's web store with the token the app handed, then checkout. */
        private void buy(android.webkit.WebView web, String html, HybridTestSupport.Page page, com.google.gson.JsonObject order) throws Exception {
            String token = handedToken(web);
            if (token == null) {
                // the page asks the app to sign the guest in (then the guest presses again)
                page.call("login", "{}");
                return;
            }
            java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(new java.net.URL(web.getUrl()), "/web-store/orders").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            post.setRequestProperty("Content-Type", "application/json");
            post.setRequestProperty("Accept", "application/json");
            post.setRequestProperty("Authorization", "BEARER " + token);
            post.getOutputStream().write(order.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            int status = post.getResponseCode();
            com.google.gson.JsonObject answer = new com.google.gson.JsonParser().parse(new String((status == 200 ? post.getInputStream()
                    : post.getErrorStream()).readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            if (status != 200) {
                page.call("toast", json("content", answer.has("errorText") ? answer.get("errorText") : new com.google.gson.JsonPrimitive("Error " + status)));
                return;
            }
            com.google.gson.JsonObject product = new com.google.gson.JsonObject();
            product.addProperty("installmentSupported", String.valueOf("pass".equals(order.get("type").getAsString())));
            product.add("productCategory", order.get("type"));
            product.add("productType", order.get("sku"));
            product.addProperty("orderSource", "APP");
            com.google.gson.JsonObject payment = new com.google.gson.JsonObject();
            payment.addProperty("price", answer.get("total").getAsDouble());
            payment.add("sessionId", answer.get("paymentSessionId"));
            payment.addProperty("isSupportInternationalCard", true);
            checkout(html, page, product, payment);
        }

        /** The page's checkout: the product to the app, then the app's pay once it answers isCheckout. */
        private void checkout(String html, HybridTestSupport.Page page, com.google.gson.JsonObject product, com.google.gson.JsonObject payment) {
            java.util.regex.Matcher policies = java.util.regex.Pattern.compile("(?s)var payPolicies = (\\{.*?\\});").matcher(html);
            if (!payment.has("policies") && policies.find()) {
                payment.add("policies", new com.google.gson.JsonParser().parse(policies.group(1)));
            }
            page.call("setProductInfo", product.toString());
            if (page.call("isCheckout", "{}") == null) {
                phone.until(() -> {
                    com.google.gson.JsonObject last = page.lastMessageFromApp();
                    return last != null && last.has("responseId") && "cb_2".equals(last.get("responseId").getAsString());
                }, 10000);
            }
            page.call("pay", payment.toString());
        }

        /** A page of a pager that is not the one on screen (the pager keeps its neighbours beside it). */
        private boolean offPage(View view) {
            if (!(view.getParent() instanceof androidx.viewpager.widget.ViewPager)) {
                return false;
            }
            View pager = (View) view.getParent();
            return view.getRight() <= pager.getScrollX() || view.getLeft() >= pager.getScrollX() + pager.getWidth();
        }

        private EditText firstEditText(View view) {
            if (view instanceof EditText) {
                return (EditText) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
