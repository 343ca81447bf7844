package com.syrilia.w2mo.mobile.library.utils;

import android.content.Context;

import com.syrilia.w2mo.util.functions.INaturalLanguageIndexable;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Labels of enum values for the user: the string resource named by the value's message key, or the
 * key itself when there is no such string.
 */
public final class EnumUtils
{
    private EnumUtils()
    {
    }

    public static String getLabel(Context context, @Nullable INaturalLanguageIndexable<?> value)
    {
        if (value == null)
        {
            return "";
        }
        final String messageKey = value.getMessageKey();
        final int resId = context.getResources().getIdentifier(messageKey, "string", context.getPackageName());
        return resId == 0 ? messageKey : context.getString(resId);
    }

    /**
     * @return the labels in the order of the values
     */
    public static List<String> getLabels(Context context, List<? extends INaturalLanguageIndexable<?>> values)
    {
        final List<String> labels = new ArrayList<>(values.size());
        for (INaturalLanguageIndexable<?> value : values)
        {
            labels.add(getLabel(context, value));
        }
        return labels;
    }
}
