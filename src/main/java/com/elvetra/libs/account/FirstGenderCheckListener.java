/*
 * Listens to the first of GenderChooserLayout's two gender buttons and works with
 * SecondGenderCheckListener on the shared selectedGender: checking one button unchecks the other,
 * and unchecking the current choice is undone.
 */
package com.elvetra.libs.account;

import android.widget.CompoundButton;

final class FirstGenderCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GenderChooserLayout chooser;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            // keep one option selected: re-check this one if it was the current choice
            if (this.chooser.selectedGender == 0) {
                this.chooser.firstButton.setChecked(true);
                this.chooser.firstButton.refresh();
            }
            return;
        }
        // selectedGender is set before the second button is unchecked, so if that uncheck reaches
        // SecondGenderCheckListener it reads 0 and does not check itself again.
        this.chooser.selectedGender = 0;
        this.chooser.secondButton.setChecked(false);
        this.chooser.secondButton.refresh();
    }

    FirstGenderCheckListener(GenderChooserLayout layout) {
        this.chooser = layout;
    }
}
