/*
 * Robolectric tests of the screens. One opens every activity the manifest registers except
 * MainActivity and checks its banner and that it leaves nothing scheduled after destroy. One
 * checks that each list entry starts the activity of that name. One checks that P18 shows the
 * picture served by ImageHost at its natural size.
 */
package britenex.htmlforbegineers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.time.Duration;

import com.applovin.mediation.ads.MaxAdView;
import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpsServer;

import imagehost.ImageHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
  /**
   * Resets Glide's shared instance after each test, so threads and caches from one test do not
   * carry into the next.
   */
  @After
  public void tearDown()
  {
    Glide.tearDown();
  }

  @Test
  public void everyRegisteredScreenShowsItsLayoutWithItsBanner() throws Exception
  {
    int screens = 0;
    // Iterating the manifest rather than SCREENS means an activity that is registered but missing
    // from SCREENS makes the count check at the end fail.
    for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
        .getPackageInfo("britenex.htmlforbegineers", PackageManager.GET_ACTIVITIES).activities)
    {
      if (info.name.endsWith(".MainActivity")) {
        continue;
      }
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup();
      Activity screen = controller.get();
      LinearLayout adLayout = screen.findViewById(R.id.adLayout);
      assertEquals(info.name, 1, adLayout.getChildCount());
      MaxAdView banner = (MaxAdView) adLayout.getChildAt(0);
      assertEquals(screen.getResources().getDimensionPixelSize(R.dimen.banner_height), banner.getLayoutParams().height);
      assertEquals(0xFF000000, ((ColorDrawable) banner.getBackground()).getColor());
      controller.destroy();
      // Running the main looper one second ahead executes whatever destroy posted. A banner whose
      // delayed reload was not cancelled would still leave a task, and getNextScheduledTaskTime
      // would then not be zero.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      assertEquals(info.name + " leaves its banner refreshing", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
      screens++;
    }
    assertEquals(MainActivity.SCREENS.length, screens);
  }

  @Test
  public void tappingAnEntryStartsItsScreen()
  {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(MainActivity.SCREENS.length, list.getCount());
    for (int position = 0; position < list.getCount(); position++)
    {
      // The click goes through the list's item click listener. The shadow records the started
      // Intent instead of launching it.
      list.performItemClick(null, position, list.getItemIdAtPosition(position));
      Intent started = shadowOf(main).getNextStartedActivity();
      // The entry text is the simple class name, so prefixing the package gives the component
      // class. This assumes every screen lives in britenex.htmlforbegineers.
      assertEquals("britenex.htmlforbegineers." + list.getItemAtPosition(position), started.getComponent().getClassName());
    }
  }

  @Test
  public void pictureScreenShowsTheServedPicture() throws Exception
  {
    HttpsServer host = ImageHost.start();
    try
    {
      P18 screen = Robolectric.buildActivity(P18.class).setup().get();
      ImageView image = screen.findViewById(R.id.image18);
      // Glide loads off the main thread. The test polls for up to 10 seconds, idling the main
      // looper so finished loads are delivered to the view, and sleeps 50 ms between polls.
      long deadline = System.currentTimeMillis() + 10000;
      while (image.getDrawable() == null && System.currentTimeMillis() < deadline)
      {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
      }
      // inJustDecodeBounds reads only the served file's width and height. The bitmap is expected
      // to match them exactly, which means it was not scaled.
      BitmapFactory.Options served = new BitmapFactory.Options();
      served.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(System.getProperty("imagehost.dir") + "/1_BCzV4OK6m60T95YtpJ5ZqbIk7u5jjtd.png", served);
      assertTrue(image.getDrawable() instanceof BitmapDrawable);
      assertEquals(served.outWidth, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
      assertEquals(served.outHeight, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
    }
    finally
    {
      // stop(0) closes the server at once and frees port 443 for the next test, even when an
      // assertion failed.
      host.stop(0);
    }
  }
}
