/*
 * Splash plugin that adds no behavior to AbsSplashPlugin and is constructed from a Context.
 */
package com.obvadex.union.impl;

import android.content.Context;

import com.obvadex.union.link.AbsSplashPlugin;

public class EGameMoWanSplashPlugin extends AbsSplashPlugin {
    public EGameMoWanSplashPlugin(Context context) {
        super(context);
    }
}
