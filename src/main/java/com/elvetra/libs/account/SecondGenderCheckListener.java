/*
 * Listens to the second gender button of GenderChooserLayout, mirroring FirstGenderCheckListener
 * with code 1, so the shared selectedGender and the two buttons change together.
 */
package com.elvetra.libs.account;

import android.widget.CompoundButton;

final class SecondGenderCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GenderChooserLayout chooser;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            // keep one option selected: re-check this one if it was the current choice
            if (this.chooser.selectedGender == 1) {
                this.chooser.secondButton.setChecked(true);
                this.chooser.secondButton.refresh();
            }
            return;
        }
        // Set before the first button is unchecked so that, if the listener of that button runs,
        // it sees 1 and leaves that button off.
        this.chooser.selectedGender = 1;
        this.chooser.firstButton.setChecked(false);
        this.chooser.firstButton.refresh();
    }

    SecondGenderCheckListener(GenderChooserLayout layout) {
        this.chooser = layout;
    }
}
