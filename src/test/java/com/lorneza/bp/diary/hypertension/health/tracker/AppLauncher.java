/*
 * Looks up the package's launch intent, loads the activity class it names and drives that activity
 * through setup. One second of main-looper time then passes so that posted work can run. After
 * that the decor view is printed as a depth-first tree and drawn into an ARGB bitmap that is
 * written out as a PNG. The fixed 360x740dp qualifiers give the bitmap a known size.
 */
package com.lorneza.bp.diary.hypertension.health.tracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts the app" on the host: launches the manifest's LAUNCHER activity under Robolectric,
 * prints its view tree and saves target/screenshots/launch.png.
 * Not matched by Surefire's default includes; run it with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class AppLauncher {
  @Test
  @SuppressWarnings("unchecked")
  public void launch() throws Exception {
    PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
    // getLaunchIntentForPackage returns null when the manifest declares no MAIN/LAUNCHER activity,
    // and getComponent() would then throw NullPointerException.
    Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Class<? extends Activity> cls =
        (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    // setup() takes the activity through create, start, post-create, resume and visible, so the
    // decor view is attached to a window before it is measured for the bitmap.
    Activity a = Robolectric.buildActivity(cls, launch).setup().get();
    // The main looper's clock moves ahead by one second, and tasks that fall due in that time run,
    // including delayed posts made during setup.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    View root = a.getWindow().getDecorView();
    System.out.println("launched " + cls.getName());
    dump(root, "");
    // createBitmap throws IllegalArgumentException if either size is 0, which is what an
    // unlaid-out decor view would report.
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    File out = new File("target/screenshots/launch.png");
    // mkdirs creates target/screenshots when it does not exist yet. If it cannot, the
    // FileOutputStream on the next line fails instead.
    out.getParentFile().mkdirs();
    // PNG is lossless, so the quality argument of 100 has no effect.
    try (FileOutputStream os = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, os); }
    System.out.println("screenshot: " + out.getAbsolutePath());
  }

  private static void dump(View v, String indent) {
    // Only views that have an id get a #name. getResourceEntryName gives the short name, for
    // example edsystolic for R.id.edsystolic.
    String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
    // Text is shown for TextView and its subclasses, such as Button and EditText.
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.println(indent + v.getClass().getSimpleName() + id + text);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      // Each level adds two spaces of indent. A child of the decor view prints two spaces in, and
      // its own child prints four.
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
  }
}
