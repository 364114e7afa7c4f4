/*
 * Wraps a Context in a theme overlay named by the themeOverlay attribute, so a view can inflate
 * with that style layered on its context's theme. wrapWithStyle reads the overlay id from the
 * attributes or from the default style. It returns the context unchanged when there is no overlay,
 * or when the context is already a ContextThemeWrapper with that theme. Otherwise it wraps the
 * context and applies any theme from the attributes on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import britenex.htmlforbegineers.R;

public class ThemeOverlayUtils
{
  private static final int[] STYLE_ATTRS = {R.attr.themeOverlay};
  private static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
  
  private static int getStyleResourceId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    TypedArray array = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);
    // A result of 0 means no overlay was found, and wrapWithStyle then returns the context as it
    // is.
    int styleId = array.getResourceId(0, 0);
    array.recycle();
    return styleId;
  }
  
  // Prefers android:theme and falls back to the second theme attribute
  private static int getThemeResourceId(Context context, AttributeSet attrs)
  {
    TypedArray array = context.obtainStyledAttributes(attrs, THEME_ATTRS);
    int androidTheme = array.getResourceId(0, 0);
    int appTheme = array.getResourceId(1, 0);
    array.recycle();
    if (androidTheme != 0) {
      return androidTheme;
    }
    return appTheme;
  }
  
  public static Context wrapWithStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    int styleId = getStyleResourceId(context, attrs, defStyleAttr, defStyleRes);
    boolean alreadyWrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == styleId;
    if (styleId != 0 && !alreadyWrapped)
    {
      ContextThemeWrapper wrapped = new ContextThemeWrapper(context, styleId);
      int themeId = getThemeResourceId(context, attrs);
      if (themeId != 0) {
        // Force is true, so the theme's values override any the overlay already set.
        wrapped.getTheme().applyStyle(themeId, true);
      }
      return wrapped;
    }
    return context;
  }
}
