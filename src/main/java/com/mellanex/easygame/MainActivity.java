/*
 * Starts the login flow of the plugin held in SdkState as soon as this activity is created,
 * passing the activity as host.
 */
package com.mellanex.easygame;

import android.app.Activity;
import android.os.Bundle;

import com.obvadex.union.lifecycle.SdkState;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkState.getSdkPlugin().login(this);
    }
}
