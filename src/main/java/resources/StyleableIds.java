/*
 * Groups attribute ids per styled view, with index constants giving each attribute's position in
 * its group's array.
 */
package resources;

/**
 * Styleable resource ids.
 */
public final class StyleableIds {

  /**
   * Index constants below select from these arrays; SignInButton_colorScheme = 1 picks the second
   * SignInButton entry.
   */
  public static final int[] LoadingImageView = {
    0x7f02000a,  // circleCrop
    0x7f020024,  // imageAspectRatio
    0x7f020025   // imageAspectRatioAdjust
  };

  public static final int[] SignInButton = {
    0x7f020005,  // buttonSize
    0x7f02000b,  // colorScheme
    0x7f020041   // scopeUris
  };

  public static final int SignInButton_buttonSize = 0x00000000;
  public static final int SignInButton_colorScheme = 0x00000001;
  public static final int SignInButton_scopeUris = 0x00000002;


  public static final int LoadingImageView_circleCrop = 0x00000000;
  public static final int LoadingImageView_imageAspectRatio = 0x00000001;
  public static final int LoadingImageView_imageAspectRatioAdjust = 0x00000002;
}
