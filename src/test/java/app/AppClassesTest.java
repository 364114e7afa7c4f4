/*
 * Robolectric tests for three app classes. They check that LoadPathCache keys on an ordered class
 * triple and returns a marker path for a cached null. They check that ExtendableSavedState
 * survives a Parcel round trip through both creator methods. They check how
 * ThemeOverlayUtils.wrapWithStyle stacks a theme overlay under a view's own theme, and when it
 * returns its input unchanged.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.view.ContextThemeWrapper;

import app.cache.LoadPathCache;
import app.state.ExtendableSavedState;
import app.theme.ThemeOverlayUtils;

import britenex.htmlforbegineers.R;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppClassesTest
{
  /**
   * Covers hit, miss, repeat hit and cached-miss on one cache, in that order, because each step
   * relies on what the earlier puts stored.
   */
  @Test
  @SuppressWarnings({"rawtypes", "unchecked"})
  public void loadPathCacheKeepsPathsAndMissesPerClassTriple()
  {
    LoadPathCache cache = new LoadPathCache();
    // A path with one DecodePath that has no decoders and a unit transcoder. This is enough for
    // isEmptyPath to treat it as a real path.
    LoadPath path = new LoadPath(String.class, Integer.class, Long.class, Collections.singletonList(new DecodePath(String.class, Integer.class, Long.class, Collections.emptyList(), new UnitTranscoder(), null)), null);
    cache.put(String.class, Integer.class, Long.class, path);
    assertSame(path, cache.get(String.class, Integer.class, Long.class));
    // The same three classes with the first two swapped are a different key, so this get misses
    // and returns null.
    assertNull(cache.get(Integer.class, String.class, Long.class));
    assertSame(path, cache.get(String.class, Integer.class, Long.class));
    assertFalse(cache.isEmptyPath(path));

    // Storing null records the triple as known to have no path. The later get then returns a
    // non-null path that isEmptyPath recognises, not null.
    cache.put(Integer.class, String.class, Long.class, null);
    LoadPath miss = cache.get(Integer.class, String.class, Long.class);
    assertNotNull(miss);
    assertTrue(cache.isEmptyPath(miss));
  }

  /**
   * Writes one state with a super state and three keyed bundles, then reads it back twice, once
   * through each creator method.
   */
  @Test
  public void extendableSavedStateReadsBackThroughBothCreators()
  {
    Bundle superState = new Bundle();
    superState.putString("view", "super");
    ExtendableSavedState state = new ExtendableSavedState(superState);
    for (String key : new String[] {"first", "second", "third"})
    {
      Bundle bundle = new Bundle();
      bundle.putString("key", key);
      state.states.put(key, bundle);
    }
    // Variant 0 uses the plain createFromParcel. Variant 1 uses the ClassLoaderCreator form with
    // this test's loader.
    for (int variant = 0; variant < 2; variant++)
    {
      Parcel parcel = Parcel.obtain();
      state.writeToParcel(parcel, 0);
      // The parcel must be rewound after writing, or the read would start past the written data.
      parcel.setDataPosition(0);
      ExtendableSavedState read = variant == 0 ? ExtendableSavedState.CREATOR.createFromParcel(parcel)
          : ((Parcelable.ClassLoaderCreator<ExtendableSavedState>) ExtendableSavedState.CREATOR).createFromParcel(parcel, getClass().getClassLoader());
      parcel.recycle();
      assertEquals("super", ((Bundle) read.getSuperState()).getString("view"));
      assertEquals(3, read.states.size());
      for (int i = 0; i < 3; i++)
      {
        // Keys are compared position by position, so the read map must hold them in the same order
        // as the written one, and each value must still be the bundle written under its key.
        assertEquals(state.states.keyAt(i), read.states.keyAt(i));
        assertEquals(state.states.keyAt(i), read.states.valueAt(i).getString("key"));
      }
    }
  }

  /**
   * In the first case the theme resource id is the Dark overlay, yet colorBackground resolves to
   * the light colour. This shows that android:theme is applied on top of the overlay. The second
   * case swaps the roles and uses app:theme, which wins in the same way.
   */
  @Test
  public void wrapWithStyleAppliesTheOverlayOnceWithTheViewThemeOnTop()
  {
    Context context = RuntimeEnvironment.getApplication();
    AttributeSet overlayAndTheme = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.themeOverlay, "@style/ThemeOverlay.AppCompat.Dark")
        .addAttribute(android.R.attr.theme, "@style/ThemeOverlay.AppCompat.Light")
        .build();
    Context wrapped = ThemeOverlayUtils.wrapWithStyle(context, overlayAndTheme, 0, 0);
    assertEquals(R.style.ThemeOverlay_AppCompat_Dark, ((ContextThemeWrapper) wrapped).getThemeResId());
    TypedValue background = new TypedValue();
    wrapped.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
    assertEquals(context.getColor(R.color.background_material_light), background.data);

    AttributeSet overlayAndAppTheme = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.themeOverlay, "@style/ThemeOverlay.AppCompat.Light")
        .addAttribute(R.attr.theme, "@style/ThemeOverlay.AppCompat.Dark")
        .build();
    wrapped = ThemeOverlayUtils.wrapWithStyle(context, overlayAndAppTheme, 0, 0);
    wrapped.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
    assertEquals(context.getColor(R.color.background_material_dark), background.data);

    // Wrapping an already wrapped context with the same attributes returns it unchanged, so the
    // overlay is not stacked twice. With no attributes at all, the original context comes back.
    assertSame(wrapped, ThemeOverlayUtils.wrapWithStyle(wrapped, overlayAndAppTheme, 0, 0));
    assertSame(context, ThemeOverlayUtils.wrapWithStyle(context, Robolectric.buildAttributeSet().build(), 0, 0));
  }
}
