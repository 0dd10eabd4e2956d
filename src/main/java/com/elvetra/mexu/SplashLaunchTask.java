/*
 * Runnable that leaves the splash screen: it starts MainActivity with two flags combined by
 * bitwise OR, then finishes the splash activity.
 */
package com.elvetra.mexu;

import android.content.Intent;

final class SplashLaunchTask implements Runnable {
  final SplashActivity splashActivity;

  SplashLaunchTask(SplashActivity splashActivity) {
    this.splashActivity = splashActivity;
  }

  @Override
  public final void run() {
    Intent i = new Intent(splashActivity, MainActivity.class);
    i.addFlags(0x4000000 | 0x8000);
    splashActivity.startActivity(i);
    splashActivity.finish();
  }
}
