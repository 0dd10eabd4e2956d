/*
 * Activity that only shows the splash_base layout; because onCreate is final, subclasses cannot
 * replace this setup.
 */
package com.elvetra.libs;

import android.app.Activity;
import android.os.Bundle;

public class SplashBase extends Activity {
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_base);
    }
}
