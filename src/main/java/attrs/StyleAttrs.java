package attrs;

import britenex.htmlforbegineers.R;

/**
 * The attribute ids that app.theme.ThemeOverlayUtils reads, from the app's generated R.
 */
public final class StyleAttrs
{
  public static final int themeOverlay = R.attr.themeOverlay;
  public static final int theme = R.attr.theme;
}
