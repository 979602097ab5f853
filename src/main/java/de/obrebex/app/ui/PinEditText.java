/*
 * An edit text for a four-digit PIN: input is numeric, shown masked and capped at four characters,
 * and the soft keyboard closes once four are entered.
 */
package de.obrebex.app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

public class PinEditText extends CambioEditText {

    public PinEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The raw type switches the keyboard to a phone pad without resetting how text is
        // displayed, and the transformation method set next masks each digit.
        this.setRawInputType(InputType.TYPE_CLASS_PHONE);
        this.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Longer input, typed or pasted, is cut to four characters, so the length check in the
        // watcher can hit exactly four.
        this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after every change: typing the fourth digit hides the keyboard, while
                // shorter text leaves it open.
                if(PinEditText.this.getText().length() == 4) {
                    InputMethodManager imm = (InputMethodManager) PinEditText.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(PinEditText.this.getWindowToken(), 0);
                }
            }
        });
    }
}
