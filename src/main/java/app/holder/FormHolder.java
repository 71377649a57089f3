/*
 * Base row holder typed for FormField items; it adds nothing to BaseHolder beyond fixing that
 * type.
 */
package app.holder;

import android.view.View;

import app.chat.form.FormField;

/**
 * FormHolder -显示FormField的holder
 */
public class FormHolder extends BaseHolder<FormField> {

    public FormHolder(View itemView) {
        super(itemView);
    }
}
