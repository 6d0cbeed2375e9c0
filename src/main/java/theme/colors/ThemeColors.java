package theme.colors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Theme-specific color operations and modifications.
 */
public class ThemeColors {

    /**
     * Apply alpha to a color by multiplying existing alpha.
     * @param alpha 0-255
     */
    public static int withAlpha(int color, int alpha) {
        // Multiplies the two alphas rather than replacing them, so the result is never more opaque
        // than the input. For example, color alpha 128 and alpha 128 give 128 * 128 / 255 = 64,
        // because integer division truncates. The largest product, 255 * 255 = 65025, fits easily
        // in an int.
        return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    /**
     * Get a theme color by attribute, resolving resource IDs to actual colors.
     * @param context the context with theme
     * @param attr the theme attribute to resolve
     * @param defaultColor fallback if attribute not found
     * @return the resolved color value
     */
    public static int getThemeColor(Context context, int attr, int defaultColor) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        // A null result means the attribute did not resolve, and only then is defaultColor
        // returned.
        if (typedValue != null) {
            return resolveColorValue(context, typedValue);
        }
        return defaultColor;
    }

    /**
     * Get a color by attribute name.
     * @param context the context with theme
     * @param attr the style attribute (e.g., R.attr.colorPrimary)
     * @param attrName the attribute name
     * @return the resolved color value
     */
    public static int getColorByName(Context context, int attr, String attrName) {
        // There is no default on this path, and the resolver's result is passed straight to
        // resolveColorValue, which reads its fields.
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        return resolveColorValue(context, typedValue);
    }

    /**
     * Get a color from the current theme attribute of a view.
     * @param view the view to get the context from
     * @param attributeId the attribute to resolve (e.g., R.attr.colorPrimary)
     * @return the resolved color value
     */
    public static int getViewColor(View view, int attributeId) {
        TypedValue typedValue = MaterialAttributes.resolve(view.getContext(), attributeId);
        return resolveColorValue(view.getContext(), typedValue);
    }

    /**
     * Convenience method to get theme color from view.
     * @param view the view to get context from
     * @param attr the theme attribute
     * @param defaultColor fallback color
     * @return the resolved color value
     */
    public static int getViewThemeColor(View view, int attr, int defaultColor) {
        return getThemeColor(view.getContext(), attr, defaultColor);
    }

    /**
     * Get a ColorStateList from a theme attribute.
     * @param context the context with theme
     * @param attr the theme attribute
     * @param defaultColorList fallback ColorStateList
     * @return the resolved ColorStateList
     */
    public static ColorStateList getThemeColorStateList(Context context, int attr, ColorStateList defaultColorList) {
        ColorStateList colorList = null;
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        if (typedValue != null) {
            colorList = resolveColorStateList(context, typedValue);
        }
        // Falls back when the attribute is missing or when resolveColorStateList gives null.
        return colorList != null ? colorList : defaultColorList;
    }

    // Public color analysis utilities

    /**
     * Check if a color is perceived as light.
     * @param color the color to check
     * @return true if light, false if dark
     */
    public static boolean isLightColor(int color) {
        // Transparent (0) always counts as dark. Otherwise luminance must be strictly above 0.5.
        return color != Color.TRANSPARENT && ColorUtils.calculateLuminance(color) > 0.5;
    }

    /**
     * Put foreground on top of background.
     */
    public static int compositeColor(int background, int foreground) {
        // ColorUtils.compositeColors takes the foreground first, so the arguments are swapped
        // relative to this method's order.
        return ColorUtils.compositeColors(foreground, background);
    }

    /**
     * Overlay color2, with its alpha scaled by ratio, on top of color1.
     * @param ratio 0.0 - 1.0 range
     */
    public static int blendColors(int color1, int color2, float ratio) {
        // Only color2's alpha is scaled. For example, alpha 255 with ratio 0.5 gives round(127.5)
        // = 128. Ratio 0 returns color1, and ratio 1 keeps color2's own alpha.
        return compositeColor(color1, ColorUtils.setAlphaComponent(color2, Math.round(Color.alpha(color2) * ratio)));
    }

    /**
     * Blend the overlay attribute's color onto the background attribute's color.
     */
    public static int blendViewColors(View view, int backgroundAttr, int overlayAttr, float ratio) {
        final int backgroundColor = getViewColor(view, backgroundAttr);
        final int overlayColor = getViewColor(view, overlayAttr);
        return blendColors(backgroundColor, overlayColor, ratio);
    }

    // Private helpers

    private static int resolveColorValue(Context context, TypedValue typedValue) {
        // A nonzero resourceId means the attribute points at a color resource. Otherwise data
        // holds the literal ARGB value.
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColor(context, typedValue.resourceId);
        } else {
            return typedValue.data;
        }
    }

    private static ColorStateList resolveColorStateList(Context context, TypedValue typedValue) {
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColorStateList(context, typedValue.resourceId);
        } else {
            // A literal color becomes a list with that single color for every state.
            return ColorStateList.valueOf(typedValue.data);
        }
    }
}
