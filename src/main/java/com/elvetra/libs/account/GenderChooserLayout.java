/*
 * A two-button gender chooser that AccountActivity's gender dialog uses as its custom view; it
 * inflates its own layout and attaches check listeners to both buttons. AccountActivity reads
 * selectedGender on save and may set both buttons and selectedGender directly before the dialog is
 * shown.
 */
package com.elvetra.libs.account;

import com.elvetra.libs.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.elvetra.libs.mywidget.RadioButton;

public class GenderChooserLayout extends LinearLayout {
    RadioButton firstButton;
    RadioButton secondButton;
    /**
     * -1 means nothing has been chosen; AccountActivity saves that as gender 2.
     */
    int selectedGender = -1;

    public GenderChooserLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.gender_chooser, this);
        this.firstButton = (RadioButton) findViewById(R.id.gender_first);
        this.secondButton = (RadioButton) findViewById(R.id.gender_second);
        this.secondButton.setOnCheckedChangeListener(new SecondGenderCheckListener(this));
        this.firstButton.setOnCheckedChangeListener(new FirstGenderCheckListener(this));
    }
}
