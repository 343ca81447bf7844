/*
 * Base AsyncTask for work with no input and no result: the final doInBackground runs inBackground
 * and returns null.
 */
package com.syrilia.w2mo.mobile.library.utils.async;

import android.os.AsyncTask;

public abstract class VoidVoidVoidTask extends AsyncTask<Object, Object, Object>
{
    @Override
    protected final Object doInBackground(Object... params)
    {
        inBackground();
        return null;
    }

    protected abstract void inBackground();

}
