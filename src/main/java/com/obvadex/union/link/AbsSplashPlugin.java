/*
 * Base for splash plugins; it only keeps the context given at construction.
 */
package com.obvadex.union.link;

import android.content.Context;

public abstract class AbsSplashPlugin {
    protected Context mContext;

    public AbsSplashPlugin(Context context) { mContext = context; }
}
