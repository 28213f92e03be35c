import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import server.BackendServer;
import server.Store;

/**
 * Starts the stand-in server and launches the app from its manifest (ApplicationClass, then the launcher activity
 * or -Dactivity=Name as `am start -n` does), follows it to the screen it reaches, prints that screen's visible texts
 * and writes its picture to target/start.png. -Dinput="id=text;id;id:N;\"Text\";..." types into and clicks views of
 * the reached screens in turn, as a user would (id:N is row N of the list with that id, "Text" the shown view with
 * that text). -Dkeep=true keeps the app's preferences and the server's accounts of the run before (as a device keeps
 * app data), so a signed-in run reaches MainActivity. -Ddevice=ID runs it as another device.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    static final String PACKAGE = "com.galnerix.giftdany";
    // The build dir (where the server's key is): the saved state and the picture go there
    final File dir = new File(System.getProperty("giftdany.server.keystore", "target/server.jks")).getParentFile();
    final File prefsFile = new File(dir, "start-prefs.ser");
    final File serverFile = new File(dir, "start-server.ser");
    ActivityController<? extends Activity> screen;
    // The screens under the current one (the nearest first), and those started for a result
    final Deque<ActivityController<? extends Activity>> under = new ArrayDeque<>();
    final Set<Activity> forResult = new HashSet<>();
    int toasts;

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("giftdany", Context.MODE_PRIVATE);
        boolean keep = Boolean.getBoolean("keep");
        if (keep && serverFile.exists()) {
            Store.TABLES.putAll(read(serverFile));
        }
        BackendServer.start();
        if (keep && prefsFile.exists()) {
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, Object> e : this.<Object>read(prefsFile).entrySet()) {
                Object v = e.getValue();
                if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
                else if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
                else editor.putString(e.getKey(), String.valueOf(v));
            }
            editor.commit();
        }
        // The device's part: its id (the same on every run) and the providers that the manifest declares
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, System.getProperty("device", "5f2c8a41d9e0b736"));
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(PACKAGE, PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }

        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(PACKAGE)
                : new Intent().setClassName(PACKAGE, className(name));
        System.out.println("app: " + app.getClass().getName() + ", start: " + intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        follow();
        for (String step : System.getProperty("input", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            String[] idText = step.split("=", 2);
            System.out.println("input: " + step);
            if (step.startsWith("\"")) {
                View view = withText((dialog() != null ? dialog().getWindow() : screen.get().getWindow()).getDecorView(), step.replace("\"", ""));
                if (view == null) {
                    throw new IllegalArgumentException("no text " + step + " on " + screen.get().getClass().getName());
                }
                click(view);
            } else if (idText.length == 2) {
                ((TextView) find(idText[0].trim())).setText(idText[1]);
                continue;
            } else if (step.contains(":")) {
                click(row(find(step.split(":")[0]), Integer.parseInt(step.split(":")[1])));
            } else {
                find(step).performClick();
            }
            follow();
        }

        Activity activity = screen.get();
        Dialog dialog = dialog();
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (closed)" : "")
                + (dialog != null ? " with a dialog" : ""));
        texts(activity.getWindow().getDecorView());
        if (dialog != null) {
            System.out.println("dialog:");
            texts(dialog.getWindow().getDecorView());
        }
        File png = new File(dir, "start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture(activity, dialog).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getPath());

        write(serverFile, new HashMap<>(Store.TABLES));
        write(prefsFile, new HashMap<>(prefs.getAll()));
    }

    // The activity class for a name as `am start -n` takes it: pkg/.Name, .Name, Name or a full class name
    static String className(String name) {
        name = name.substring(name.indexOf('/') + 1);
        return name.startsWith(".") ? PACKAGE + name : name.contains(".") ? name : PACKAGE + "." + name;
    }

    // Runs the app until it starts or closes no activity and shows no dialog for 4 s (at most 60 s), moving to each
    // activity it starts, and back to the one under it (with its result) when it closes
    void follow() throws Exception {
        long end = System.currentTimeMillis() + 60000, quiet = System.currentTimeMillis() + 4000;
        Dialog shown = ShadowDialog.getLatestDialog();
        while (System.currentTimeMillis() < Math.min(end, quiet)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            picture(screen.get(), dialog()); // a frame, as a device draws: it moves animations and the drawer on
            Thread.sleep(20);
            if (ShadowDialog.getLatestDialog() != shown) {
                shown = ShadowDialog.getLatestDialog();
                quiet = System.currentTimeMillis() + 4000;
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            ShadowActivity.IntentForResult started = shadowOf(screen.get()).getNextStartedActivityForResult();
            if (started == null) {
                if (screen.get().isFinishing() && !under.isEmpty()) {
                    back();
                    quiet = System.currentTimeMillis() + 4000;
                }
                continue;
            }
            Intent next = started.intent;
            quiet = System.currentTimeMillis() + 4000;
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(PACKAGE)) {
                System.out.println("opens: " + (next.getDataString() != null ? next.getDataString() : next));
                continue;
            }
            System.out.println("to: " + next.getComponent().getClassName());
            ActivityController<? extends Activity> last = screen;
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            if (started.requestCode >= 0) {
                forResult.add(screen.get());
            }
            last.pause().stop();
            if (last.get().isFinishing()) {
                last.destroy();
            } else {
                under.push(last);
            }
        }
    }

    // Closes the finished screen and resumes the one under it, handing it the result where it asked for one
    void back() {
        ActivityController<? extends Activity> done = screen;
        screen = under.pop();
        System.out.println("back: " + screen.get().getClass().getName());
        screen.restart();
        if (forResult.contains(done.get())) {
            shadowOf(screen.get()).receiveResult(done.get().getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
        }
        screen.resume();
        done.pause().stop().destroy();
    }

    // The dialog showing over the screen (made with the screen's context), or null
    Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context context = dialog == null ? null : dialog.getContext();
        while (context instanceof ContextWrapper && context != screen.get()) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context != null && dialog.isShowing() ? dialog : null;
    }

    // The view with the id name (the app's, else the system's) in the showing dialog, else in the screen
    View find(String idName) {
        int id = screen.get().getResources().getIdentifier(idName, "id", PACKAGE);
        id = id != 0 ? id : screen.get().getResources().getIdentifier(idName, "id", "android");
        Dialog dialog = dialog();
        View view = dialog != null && dialog.findViewById(id) != null ? dialog.findViewById(id) : screen.get().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + screen.get().getClass().getName());
        }
        return view;
    }

    // Row n of the list (a RecyclerView or an AdapterView), scrolled to
    View row(View list, int n) {
        if (list instanceof AdapterView) {
            ((AdapterView<?>) list).setSelection(n);
        } else {
            ((RecyclerView) list).scrollToPosition(n);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return list instanceof AdapterView ? ((AdapterView<?>) list).getChildAt(n - ((AdapterView<?>) list).getFirstVisiblePosition())
                : ((RecyclerView) list).findViewHolderForAdapterPosition(n).itemView;
    }

    // Clicks the view if it takes clicks, else the nearest view above it that does or the list row that it is in,
    // else the first view below it that does (a row's button)
    static void click(View view) {
        for (View up = view; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            if (up.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) up.getParent();
                list.performItemClick(up, list.getPositionForView(up), list.getItemIdAtPosition(list.getPositionForView(up)));
                return;
            } else if (up.hasOnClickListeners()) {
                up.performClick();
                return;
            }
        }
        below(view).performClick();
    }

    static View below(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = below(((ViewGroup) view).getChildAt(i));
            if (child.hasOnClickListeners()) {
                return child;
            }
        }
        return view;
    }

    // The first shown view under root with the text
    static View withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View view = withText(((ViewGroup) root).getChildAt(i), text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    // Prints each shown text (a field's hint where it is empty)
    static void texts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + (text.getTransformationMethod() instanceof PasswordTransformationMethod ? "••••••" : text.getText()));
            } else if (view instanceof EditText && text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    // Draws the screen and, dimmed under it, the dialog in the middle
    static Bitmap picture(Activity activity, Dialog dialog) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(root, canvas);
        if (dialog != null) {
            View box = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - box.getWidth()) / 2f, (bitmap.getHeight() - box.getHeight()) / 2f);
            draw(box, canvas);
        }
        return bitmap;
    }

    // Draws the window's view at the clock's time, as a device's frame does (view animations read that time)
    static void draw(View root, Canvas canvas) {
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        root.draw(canvas);
    }

    @SuppressWarnings("unchecked")
    <V> Map<String, V> read(File file) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Map<String, V>) in.readObject();
        }
    }

    static void write(File file, Object value) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        }
    }
}
