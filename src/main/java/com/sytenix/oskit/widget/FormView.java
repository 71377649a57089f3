/*
 * Shows one form field as a vertical pair: a title over an editable input, both stretched to full
 * width. The title text is rebuilt from two pieces of state, the title string and the required
 * flag, so their setters can be called in either order and the shown text stays consistent. A
 * settingValue flag is raised around programmatic setText, so the TextWatcher forwards only the
 * user's own edits to the listener.
 */
package com.sytenix.oskit.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One field of a form: its title (marked with * when required) over an input. The listener hears
 * what the user types, not the values set through setFormValue.
 */
public class FormView extends LinearLayout {

    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }

    private final TextView titleView;
    private final EditText inputView;
    private String title = "";
    private boolean required;
    /**
     * True only while setFormValue writes into the input; afterTextChanged checks it so
     * programmatic values never reach the listener.
     */
    private boolean settingValue;
    private OnTextChangedListener listener;

    public FormView(Context context) {
        this(context, null);
    }

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        inputView = new EditText(context);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher runs inside setText, so the flag set by setFormValue is still raised
                // at this point; with no listener the change is dropped.
                if (!settingValue && listener != null) {
                    listener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setFormTitle(String title) {
        // Null is stored as an empty string, so a required field with no title shows just "* ".
        this.title = title == null ? "" : title;
        showTitle();
    }

    public void setIsRequired(boolean required) {
        this.required = required;
        showTitle();
    }

    private void showTitle() {
        titleView.setText(required ? "* " + title : title);
    }

    public void setFormValue(String value) {
        settingValue = true;
        inputView.setText(value);
        settingValue = false;
    }

    /** 0: a single line; 1: several lines. */
    public void setModel(int model) {
        boolean multiLine = model == 1;
        inputView.setSingleLine(!multiLine);
        inputView.setMinLines(multiLine ? 3 : 1);
        // Multi-line input aligns text to the top-left of at least three lines; any model other
        // than 1, not only 0, gives the single-line layout.
        inputView.setGravity(multiLine ? Gravity.TOP | Gravity.START : Gravity.CENTER_VERTICAL | Gravity.START);
    }

    /** 0: the value is typed in; any other type only shows it. */
    public void setType(int type) {
        inputView.setEnabled(type == 0);
    }

    public void setOnTextChanged(OnTextChangedListener listener) {
        this.listener = listener;
    }
}
