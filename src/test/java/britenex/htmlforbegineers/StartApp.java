/*
 * Walks the app as a user would. It builds MainActivity, finds the entry whose text equals
 * -Dscreen, clicks it, and builds the started activity from the recorded Intent. It then idles the
 * main looper until the screen's image view has a drawable and draws the decor view into a PNG.
 * NATIVE graphics mode makes that drawing produce real pixels.
 */
package britenex.htmlforbegineers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpsServer;

import imagehost.ImageHost;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not in the default test run): starts the app with its image host,
 * taps the entry of the screen that -Dscreen names (none: stays on the list), waits for the
 * banner and the picture, and writes a screenshot of the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
  @Test
  public void start() throws Exception
  {
    HttpsServer host = ImageHost.start();
    try
    {
      // An empty value means the screenshot is taken of the list itself.
      String screen = System.getProperty("screen", "");
      Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
      if (!screen.isEmpty())
      {
        ListView list = (ListView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        int position = 0;
        // Linear search by exact simple class name. For example, "P18" matches the entry showing
        // P18, while "p18" does not.
        while (position < list.getCount() && !screen.equals(list.getItemAtPosition(position)))
        {
          position++;
        }
        if (position == list.getCount())
        {
          throw new IllegalArgumentException(screen + " is no screen of this app");
        }
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        Intent started = shadowOf(shown).getNextStartedActivity();
        // Robolectric only records the started Intent, so the target activity is built and set up
        // here from that same Intent.
        shown = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
      }
      // The id name is "image" plus the screen name without its first character: "P18" gives
      // "image18", and an empty name gives "image". When no view matches, image is null and the
      // wait below makes just one pass.
      ImageView image = shown.findViewById(shown.getResources().getIdentifier("image" + screen.substring(Math.min(1, screen.length())), "id", shown.getPackageName()));
      long deadline = System.currentTimeMillis() + 10000;
      // A do-while gives at least one idle pass, so posted work such as banner setup runs even
      // when there is no image to wait for.
      do
      {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
      }
      while (image != null && image.getDrawable() == null && System.currentTimeMillis() < deadline);
      View window = shown.getWindow().getDecorView();
      Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
      window.draw(new Canvas(bitmap));
      // The path is relative to the working directory, so the file lands in its target folder,
      // named after the screen or "list".
      File file = new File("target/screenshot-" + (screen.isEmpty() ? "list" : screen) + ".png").getAbsoluteFile();
      try (FileOutputStream out = new FileOutputStream(file))
      {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Screenshot of " + shown.getClass().getSimpleName() + ": " + file);
    }
    finally
    {
      // Stopping the host and tearing down Glide in finally frees port 443 and Glide's threads
      // even when the screen name was rejected.
      host.stop(0);
      Glide.tearDown();
    }
  }
}
