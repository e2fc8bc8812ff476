package toolbox.m.incoming.stop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would, under Robolectric: the launcher activity through create, start,
 * resume and visible, then each activity that it started. For each screen it prints the activity's
 * name and the texts it shows, and writes a PNG of its window under target/.
 * Run: mvn -B -q test -Dtest=IncomingStopLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IncomingStopLauncher {

    @Test
    public void launch() throws Exception {
        // Started by explicit class name, as the host starts the launcher activity.
        Intent next = new Intent(Intent.ACTION_MAIN).setClassName("toolbox.m.incoming.stop",
                IncomingStopActivity.class.getName());
        // Follows one chain of screens. A screen that starts none of the app's activities ends it,
        // and two screens starting each other would loop forever.
        while (next != null) {
            Class<? extends Activity> clazz = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(clazz, next).setup().get();
            // Runs posted work so the window is complete before it is printed and drawn.
            shadowOf(activity.getMainLooper()).idle();
            show(activity);
            // The app's own screens only; the permission requests go to the system.
            do {
                // Only the first of the app's own activities is followed; any started after it are
                // dropped.
                next = shadowOf(activity).getNextStartedActivity();
            } while (next != null && (next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(activity.getPackageName())));
        }
    }

    private static void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(decor);
        // createBitmap throws if the window has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // target/ must already exist. A screen shown twice overwrites its picture, since the name
        // is the class's simple name.
        File file = new File("target", activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getPath());
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
