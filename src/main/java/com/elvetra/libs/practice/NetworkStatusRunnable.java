/*
 * Chooses the drawable named "update" when AppUtils reports a network and "no_network" otherwise,
 * and resolves it to an id with AppUtils.getDrawableId. It then loads that id into the activity's
 * imageView through ImageLoader, passing the activity as the last argument too.
 */
package com.elvetra.libs.practice;

import app.helper.AppUtils;

import image.ImageLoader;

final class NetworkStatusRunnable implements Runnable {
	
    final ListeningPracticeActivity activity;

    public final void run() {
    	ListeningPracticeActivity activity = this.activity;
        String s;

        if (AppUtils.isNetworkAvailable(activity)) {
            s = "update";
        } else {
            s = "no_network";
        }

        int i = AppUtils.getDrawableId(activity, s);
        ImageLoader.load(this.activity, i, this.activity.imageView, this.activity);
    }

    NetworkStatusRunnable(ListeningPracticeActivity activity) {
        this.activity = activity;
    }
}
