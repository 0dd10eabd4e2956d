/*
 * Click listener that forwards every click to ActivityOption.onOptionOne with the option it was
 * built with. It ignores which view was clicked.
 */
package app.helper;

import android.view.View;

import com.elvetra.libs.common.ActivityOption;

public final class FirstOptionClickListener implements View.OnClickListener {
    public final ActivityOption option;

    public FirstOptionClickListener(ActivityOption option) {
        this.option = option;
    }

    @Override
    public final void onClick(View v) {
        ActivityOption.onOptionOne(option);
    }
}
