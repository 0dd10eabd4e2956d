/*
 * Click listener that forwards every click to ActivityOption.onOptionThree with the option it was
 * built with. It ignores which view was clicked.
 */
package app.helper;

import android.view.View;

import com.elvetra.libs.common.ActivityOption;

public final class ThirdOptionClickListener implements View.OnClickListener {
    public final ActivityOption option;

    public ThirdOptionClickListener(ActivityOption option) {
        this.option = option;
    }

    @Override
    public final void onClick(View v) {
        ActivityOption.onOptionThree(option);
    }
}
