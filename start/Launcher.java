// The start command (see README): starts the app as Android would, under Robolectric.
// It resolves the manifest's MAIN/LAUNCHER activity, runs it, lets time pass, answers each
// permission request as a user allowing it, follows every activity that is started, and for each
// screen, and each dialog open on it, writes target/screens/N-Name.png and prints its views. Before starting it puts a few
// sample files in the app's save folder, as a user's earlier downloads.
// -Dstart.share=TEXT starts MainActivity with TEXT shared into the app (ACTION_SEND) instead.
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.aspirationpc_3.videodownloadecopy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class Launcher {
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sampleDownloads(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.foldername)));
        screens.mkdirs();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        intent.setClassName(app, app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name);
        String share = System.getProperty("start.share");
        if (share != null) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share)
                    .setPackage(app.getPackageName());
            intent.setClassName(app, app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name);
        }
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            show(activity, screen + "-" + cls.getSimpleName());
            intent = null;
            ShadowActivity.PermissionsRequest answered = null;
            for (int tick = 0; tick < 20 && intent == null; tick++) {
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (request != null && request != answered) {
                    answered = request;
                    System.out.println("Permission asked: " + Arrays.toString(request.requestedPermissions) + " -> allowed");
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    int[] granted = new int[request.requestedPermissions.length];
                    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                }
                // Started intents are recorded for the whole app; the permission dialog's has no component.
                do intent = shadowOf(activity).getNextStartedActivity();
                while (intent != null && intent.getComponent() == null);
            }
            if (intent != null) System.out.println("Started: " + intent);
        }
    }

    private void show(Activity activity, String name) throws Exception {
        for (int i = 0; i < 4; i++) { // image loaders decode on their own threads, then post to the main looper
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
        draw(activity.getWindow().getDecorView(), name);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getOwnerActivity() == activity) draw(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private void draw(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(screens, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + png + ")");
        print(root, "  ");
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    private static void sampleDownloads(File folder) throws Exception {
        folder.mkdirs();
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0, 150, 136));
        try (FileOutputStream out = new FileOutputStream(new File(folder, "picture.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (String name : new String[]{"song.mp3", "document.pdf", "clip.mp4", "notes.txt"}) {
            Files.write(new File(folder, name).toPath(), new byte[]{1, 2, 3});
        }
    }
}
