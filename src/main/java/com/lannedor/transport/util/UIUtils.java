/*
 * Android view and resource helpers: reading themed attributes, converting dp and sp to pixels,
 * moving an Intent's data and extras to and from a fragment argument Bundle, showing and hiding
 * the soft keyboard, sizing the screen, decoding a downscaled image and tinting the status bar.
 * The attribute readers share one pattern: obtain a TypedArray from the theme, read index 0 and
 * recycle it. The two Intent/Bundle converters are inverses that carry the Intent's data URI under
 * the "_uri" key. The status bar tint goes through darken, which lowers each color channel by a
 * fraction.
 */
package com.lannedor.transport.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class UIUtils {

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Gets a resource ID assigned to a given attribute.
     */
    public static int getResourceId(final Context context, final int attribute) {
        // Index 0 is the single requested attribute; the result is 0 when the theme does not
        // resolve it to a resource. The TypedArray is recycled because it is a pooled object.
        final TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attribute});
        final int resourceId = array.getResourceId(0, 0);
        array.recycle();

        return resourceId;
    }

    /**
     * Gets a resource ID assigned to a given attribute.
     * Attribute may be from a specific style definition.
     */
    public static int getResourceId(final Context context, final int style, final int attribute) {
        // Resolves the attribute from the given style resource, with the same fallback to 0.
        final TypedArray array = context.getTheme().obtainStyledAttributes(style, new int[]{attribute});
        final int resourceId = array.getResourceId(0, 0);
        array.recycle();

        return resourceId;
    }

    /**
     * Gets a resource of a given color attribute.
     */
    public static int getColor(final Context context, final int colorAttr) {
        // If the attribute resolves to no resource, the ID is 0 and getColor throws
        // Resources.NotFoundException.
        return context.getResources().getColor(getResourceId(context, colorAttr));
    }

    /**
     * Gets a dimension value assigned to a given attribute.
     */
    public static int getDimensionPixelAttribute(final Context context, final int attr) {
        // The size read here is already in pixels, so it is returned as it is.
        final TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        final int size = array.getDimensionPixelSize(0, 0);
        array.recycle();

        return size;
    }

    /**
     * Returns px size that represents some dip count or size.
     */
    public static int getPixelsForDip(final Context ctx, final int dpCount) {
        final DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Truncates toward zero: 3 dp at density 1.5 is 4.5, returned as 4.
        return (int) (dpCount * metrics.density);
    }

    public static int getPixelsForSp(final Context ctx, final int spCount) {
        final DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Uses scaledDensity, which includes the user's font scale, e.g. 10 sp at 2.0 gives 20.
        return (int) (spCount * metrics.scaledDensity);
    }

    /**
     * build a bundle from an intent.
     */
    public static Bundle intentToFragmentArguments(Intent intent) {
        Bundle arguments = new Bundle();
        if (intent == null) {
            return arguments;
        }

        final Uri data = intent.getData();
        if (data != null) {
            // The URI is stored before the extras are copied, so an extra that is itself named
            // "_uri" would replace it.
            arguments.putParcelable("_uri", data);
        }

        final Bundle extras = intent.getExtras();
        if (extras != null) {
            arguments.putAll(intent.getExtras());
        }

        return arguments;
    }

    /**
     * build an intent from a bundle.
     */
    public static Intent fragmentArgumentsToIntent(Bundle arguments) {
        Intent intent = new Intent();
        if (arguments == null) {
            return intent;
        }

        // Reverses intentToFragmentArguments: the "_uri" entry becomes the data and is then
        // removed from the extras that putExtras copied, so only the original extras remain.
        final Uri data = arguments.getParcelable("_uri");
        if (data != null) {
            intent.setData(data);
        }

        intent.putExtras(arguments);
        intent.removeExtra("_uri");
        return intent;
    }

    /**
     * Helper method to hide the keyboard.
     */
    public static void hideVirtualKeyBoard(Context ctx, EditText editText) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Helper method to show the keyboard.
     */
    public static void showVirtualKeyBoard(Context ctx, EditText editText) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Helper method to determine if the device has an extra-large screen,
     * i.e. a physical diagonal of more than 7 inches.
     */
    public static boolean isScreenSizeXlarge(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

        // Pixels divided by dots per inch give inches; e.g. 1200×1920 px at 200 dpi on both axes
        // is 6 × 9.6 inches, a diagonal of about 11.3, so the result is true.
        double x = metrics.widthPixels / metrics.xdpi;
        double y = metrics.heightPixels / metrics.ydpi;
        double screenDiagonal = Math.sqrt(x * x + y * y);

        return screenDiagonal > 7;
    }

    /**
     * Helper method to determine if the device has a large or bigger screen.
     */
    public static boolean isLargeScreen(final Context context) {
        final Configuration configuration = context.getResources().getConfiguration();
        // hasHoneycomb always returns true, so the result rests only on the screen layout size
        // bits being LARGE or above.
        return !hasHoneycomb()
                || (configuration != null
                && (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    public static Bitmap getDecodedImage(String imageFilePath, int targetWidth, int targetHeight) {
        if (TextUtils.isEmpty(imageFilePath)) {
            return null;
        }

        Bitmap image = null;

        final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

        // The first pass reads only the image bounds without allocating pixels, so the sample size
        // can be chosen before the real decode.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFilePath, bitmapOptions);

        int width = bitmapOptions.outWidth;
        int height = bitmapOptions.outHeight;

        int widthRatio = width / targetWidth;
        int heightRatio = height / targetHeight;
        // The smaller of the two integer ratios is used, so neither side falls below its target:
        // 4000×3000 scaled to 1000×1000 gives ratios 4 and 3, so 3. BitmapFactory treats a sample
        // size below 1 as 1 and may round other values down to a power of two.
        final int scaleFactor = Math.min(widthRatio, heightRatio);

        bitmapOptions.inJustDecodeBounds = false;
        bitmapOptions.inSampleSize = scaleFactor;
        bitmapOptions.inPurgeable = true;

        image = BitmapFactory.decodeFile(imageFilePath, bitmapOptions);
        return image;
    }

    public static void setTypeface(TextView textView, String typeface) {
        Typeface tf = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/" + typeface);
        textView.setTypeface(tf);
    }

    /**
     * These version checks are fixed to true, and isLargeScreen depends on that.
     */
    public static boolean hasHoneycomb() {
        return true;
    }

    public static boolean hasHoneycombMR1() {
        return true;
    }

    public static boolean hasGingerbread() {
        return true;
    }

    public static boolean hasICS() {
        return true;
    }

    public static boolean hasFroyo() {
        return true;
    }

    public static void setStatusBarColor(Activity act, View view, int primaryDarkColorResource) {
        try {
            // Below API 35 the window's status bar color is set directly, after letting the window
            // draw system bar backgrounds and clearing translucent status. From API 35 only the
            // given view is tinted, and nothing happens if it is null. Any exception is caught and
            // dropped, so the call never throws.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                act.getWindow().setStatusBarColor(darken(ContextCompat.getColor(act, primaryDarkColorResource), 0.2));
            } else if (view != null) {
                // The status bar color can no longer be set directly, so tint the root view instead
                view.setBackgroundColor(darken(ContextCompat.getColor(act, primaryDarkColorResource), 0.2));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps alpha and scales each RGB channel by 1 minus fraction, e.g. red 200 with fraction 0.2
     * becomes 160.
     */
    public static int darken(int foregroundColor, double fraction) throws Exception {
        int red = Color.red(foregroundColor);
        int green = Color.green(foregroundColor);
        int blue = Color.blue(foregroundColor);
        red = darkenColor(red, fraction);
        green = darkenColor(green, fraction);
        blue = darkenColor(blue, fraction);
        int alpha = Color.alpha(foregroundColor);

        return Color.argb(alpha, red, green, blue);
    }

    private static int darkenColor(int color, double fraction) throws Exception {
        // Truncates the product and floors it at 0, so a fraction above 1 gives 0 instead of a
        // negative channel.
        return (int) Math.max(color - (color * fraction), 0);
    }
}
