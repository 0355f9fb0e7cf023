/*
 * A compound view that shows an integer between two buttons that step it by one, limited to 0
 * through 999. Every constructor inflates the same layout into this LinearLayout and wires both
 * buttons to this class's onClick. The value exists only as the text of numberTV: getNumber parses
 * that text, and setNumber writes it without checking MIN or MAX.
 */
package com.cylebex.timex_group.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylebex.timex_group.R;

public class NumberPicker extends LinearLayout implements View.OnClickListener {


    public NumberPicker(Context context) {
        super(context);
        init(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Filled by init from the inflated layout; public, so callers can reach the views directly.
     */
    public TextView numberTV, decreaseBTN, increaseBTN;
    /**
     * Applied only by the button taps in onClick, not by setNumber.
     */
    public final int MAX = 999, MIN = 0;


    /**
     * Inflating with this as the root attaches the layout's views to the picker, so the
     * findViewById calls below can find them; the picker then starts at 0.
     */
    public void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_number_picker, this);

        increaseBTN = findViewById(R.id.number_picker_increase_btn);
        decreaseBTN = findViewById(R.id.number_picker_decrease_btn);
        numberTV = findViewById(R.id.number_picker_tv);

        increaseBTN.setOnClickListener(this);
        decreaseBTN.setOnClickListener(this);

        new Fonts().setRegularFonts(context, increaseBTN, decreaseBTN, numberTV);

        setNumber(0);
    }


    /**
     * Throws NumberFormatException if the text was set to something that is not an integer.
     */
    public int getNumber() {
        return Integer.parseInt(numberTV.getText().toString());
    }

    public void setNumber(int number) {
        numberTV.setText(String.valueOf(number));
    }


    /**
     * Passes the state on to both buttons so that a disabled picker ignores taps; numberTV is left
     * unchanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        increaseBTN.setEnabled(enabled);
        decreaseBTN.setEnabled(enabled);
    }


    /**
     * Parses the current text, steps it by one and writes it back. A tap on increase at 999 or on
     * decrease at 0 leaves the value as it is.
     */
    @Override
    public void onClick(View view) {
        int currValue;
        switch (view.getId()) {
            case R.id.number_picker_increase_btn:
                currValue = Integer.parseInt(numberTV.getText().toString());
                if (currValue < MAX) {
                    currValue = currValue + 1;
                    numberTV.setText(String.valueOf(currValue));
                }
                break;

            case R.id.number_picker_decrease_btn:
                currValue = Integer.parseInt(numberTV.getText().toString());
                if (currValue > MIN) {
                    currValue = currValue - 1;
                    numberTV.setText(String.valueOf(currValue));
                }
                break;
        }
    }
}
