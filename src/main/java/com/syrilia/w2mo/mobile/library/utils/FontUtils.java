package com.syrilia.w2mo.mobile.library.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * The app's text font (Roboto) and text sizes that follow the screen size.
 */
public final class FontUtils
{
    /**
     * Android's sans-serif family, which is Roboto; no font file is shipped with the app.
     */
    private static final String ROBOTO_FAMILY = "sans-serif";

    private static final float TABLET_TITLE_SIZE_SP = 26;
    private static final float TABLET_TEXT_SIZE_SP = 18;
    private static final float PHONE_TITLE_SIZE_SP = 20;
    private static final float PHONE_TEXT_SIZE_SP = 14;

    private FontUtils()
    {
    }

    /**
     * @param context not needed for the system font; callers pass it as for a font asset
     */
    public static Typeface getRobotoTypeface(Context context)
    {
        return Typeface.create(ROBOTO_FAMILY, Typeface.NORMAL);
    }

    /**
     * Sets the Roboto font on the view if it shows text; other views (and null) are left as they
     * are.
     */
    public static void setRobotoFont(Context context, View view)
    {
        if (view instanceof TextView)
        {
            ((TextView) view).setTypeface(getRobotoTypeface(context));
        }
    }

    /**
     * Sets the text size for the screen: larger on tablets (large screens and up, as
     * W2MOBase.isTablet), smaller on phones; titles larger than other text.
     */
    public static void resizeFontToScreenResolution(TextView textView, boolean title, Context context)
    {
        final boolean tablet = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        final float size;
        if (tablet)
        {
            size = title ? TABLET_TITLE_SIZE_SP : TABLET_TEXT_SIZE_SP;
        }
        else
        {
            size = title ? PHONE_TITLE_SIZE_SP : PHONE_TEXT_SIZE_SP;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Splits the text into at most the given number of lines of about equal length, breaking only
     * at spaces: each break takes the space nearest to its even share of the text. For example
     * "No orderlines were found for this order" in 2 gives "No orderlines were\nfound for this
     * order". A text without spaces stays one line.
     */
    public static String splitIntoSubStrings(int numberOfSubStrings, String text)
    {
        final StringBuilder result = new StringBuilder(text.length());
        int start = 0;
        for (int part = 1; part < numberOfSubStrings; part++)
        {
            final int ideal = part * text.length() / numberOfSubStrings;
            final int before = text.lastIndexOf(' ', ideal);
            final int after = text.indexOf(' ', ideal);
            int split = -1;
            if (before > start)
            {
                split = before;
            }
            if (after > start && (split == -1 || after - ideal < ideal - split))
            {
                split = after;
            }
            if (split == -1)
            {
                break;
            }
            result.append(text, start, split).append('\n');
            start = split + 1;
        }
        return result.append(text, start, text.length()).toString();
    }
}
