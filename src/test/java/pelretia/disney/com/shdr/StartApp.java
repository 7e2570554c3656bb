package pelretia.disney.com.shdr;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtetec.pelretia.park.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import standin.backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: runs the program under Robolectric as a phone starts it (the backend stand-in, then
 * SHDRApplication, then the launcher SplashActivity and the screens it starts), prints the visible text of each
 * screen, writes its PNG under target/screens, and takes a user's actions one a line from the file named by
 * -Dstart.script or from standard input:
 * tap TEXT | tap @id | type @id TEXT | back | open URL | allow | deny | wait [MS] | quit
 * (allow and deny answer the system's permission prompt, as the phone's user does).
 */
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = ShadowAuthenticatingAccountManager.class)
    public static class Session {
        private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        private final Map<Activity, Integer> requestCodes = new HashMap<>();
        private int shots;
        private Intent permissionPrompt;
        private Activity permissionAsker;
        private int permissionRequestCode;

        @Test
        public void run() throws Exception {
            BackendStandIn.start();
            ManifestProviders.install();
            try {
                Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
                screens.push(Robolectric.buildActivity(SplashActivity.class, launcher).setup());
                settle(3000);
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
                }
            } finally {
                BackendStandIn.stop();
            }
        }

        private void act(String line) {
            String[] words = line.split("\\s+", 3);
            View root = topWindow();
            switch (words[0]) {
                case "tap":
                    View target = find(root, line.substring(4).trim());
                    if (target == null) {
                        System.out.println("(nothing shows \"" + line.substring(4).trim() + "\")");
                        return;
                    }
                    while (!target.isClickable() && target.getParent() instanceof View) {
                        target = (View) target.getParent();
                    }
                    target.performClick();
                    break;
                case "type":
                    View field = words.length > 2 ? find(root, words[1]) : null;
                    if (field instanceof TextView) {
                        ((TextView) field).setText(words[2]);
                    } else if (field instanceof ViewGroup) {
                        EditText edit = firstEditText(field);
                        if (edit != null) {
                            edit.setText(words[2]);
                        }
                    } else {
                        System.out.println("(no field " + (words.length > 1 ? words[1] : "") + ")");
                    }
                    break;
                case "back":
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.onBackPressed();
                    } else {
                        screens.peek().get().onBackPressed();
                    }
                    break;
                case "open":
                    start(new Intent(Intent.ACTION_VIEW, Uri.parse(words[1])));
                    break;
                case "allow":
                case "deny":
                    answerPermissions(words[0].equals("allow"));
                    break;
                case "wait":
                    break;
                default:
                    System.out.println("(tap TEXT | tap @id | type @id TEXT | back | open URL | allow | deny | wait [MS] | quit)");
            }
        }

        private int parseWait(String line) {
            String[] words = line.split("\\s+");
            return words.length > 1 ? Integer.parseInt(words[1]) : 3000;
        }

        /** Lets the main looper, the background work and the screens the program starts run their course. */
        private void settle(int millis) throws InterruptedException {
            for (int waited = 0; waited < millis; waited += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                drawFrame();
                Thread.sleep(50);
                Intent next;
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    start(next);
                }
                Intent service;
                while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                    startService(service);
                }
                while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                    finishTop();
                }
                if (screens.isEmpty()) {
                    return;
                }
            }
        }

        /** Draws the top screen as the display does, so scrolls and panel slides (swipe-to-dismiss) advance. */
        private void drawFrame() {
            if (screens.isEmpty()) {
                return;
            }
            View root = screens.peek().get().getWindow().getDecorView();
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }

        private void answerPermissions(boolean allow) {
            if (permissionPrompt == null) {
                System.out.println("(no permission prompt)");
                return;
            }
            String[] names = permissionPrompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            int[] results = new int[names.length];
            if (allow) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            } else {
                java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
            }
            permissionPrompt = null;
            permissionAsker.onRequestPermissionsResult(permissionRequestCode, names, results);
        }

        private void start(Intent intent) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && !screens.isEmpty()) {
                permissionAsker = screens.peek().get();
                ShadowActivity.IntentForResult forResult = shadowOf(permissionAsker).getNextStartedActivityForResult();
                permissionRequestCode = forResult == null ? 0 : forResult.requestCode;
                permissionPrompt = intent;
                System.out.println("[permission prompt] " + java.util.Arrays.toString(
                        intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")) + " (allow | deny)");
                return;
            }
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                if (info == null || info.activityInfo == null) {
                    System.out.println("[outside the app] " + intent);
                    return;
                }
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
                Integer requestCode = null;
                if (!screens.isEmpty()) {
                    ShadowActivity.IntentForResult forResult =
                            shadowOf(screens.peek().get()).getNextStartedActivityForResult();
                    requestCode = forResult == null ? null : forResult.requestCode;
                }
                screens.push(Robolectric.buildActivity(type, intent.setComponent(component)).setup());
                if (requestCode != null) {
                    requestCodes.put(screens.peek().get(), requestCode);
                }
            } catch (ClassNotFoundException e) {
                System.out.println("[outside the app] " + intent);
            }
        }

        @SuppressWarnings("unchecked")
        private void startService(Intent intent) {
            try {
                Class<? extends android.app.Service> type =
                        (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (RuntimeException | ClassNotFoundException e) {
                System.out.println("[service not started] " + intent + ": " + e);
            }
        }

        private void finishTop() {
            ActivityController<? extends Activity> top = screens.pop();
            Activity finished = top.get();
            top.pause().stop().destroy();
            if (!screens.isEmpty()) {
                Integer requestCode = requestCodes.remove(finished);
                if (requestCode != null) {
                    shadowOf(screens.peek().get()).callOnActivityResult(requestCode,
                            shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                screens.peek().restart().resume();
            }
        }

        private View topWindow() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                return dialog.getWindow().getDecorView();
            }
            return screens.peek().get().getWindow().getDecorView();
        }

        private void show() throws Exception {
            if (screens.isEmpty()) {
                System.out.println("(the program has closed)");
                return;
            }
            Activity activity = screens.peek().get();
            View root = topWindow();
            System.out.println("== " + activity.getClass().getSimpleName());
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
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                CharSequence hint = ((TextView) view).getHint();
                if (text != null && text.length() > 0) {
                    System.out.println("  " + text + idOf(view));
                } else if (view instanceof EditText) {
                    System.out.println("  [" + (hint == null ? "" : hint) + "]" + idOf(view));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i));
                }
            }
        }

        private String idOf(View view) {
            if (view.getId() == View.NO_ID || view.getId() >>> 24 == 0 || !view.isClickable() && !(view instanceof EditText)) {
                return "";
            }
            try {
                return "  @" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                return "";
            }
        }

        private View find(View view, String what) {
            if (!view.isShown()) {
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
                    && ((TextView) view).getText().toString().trim().equalsIgnoreCase(what)) {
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
