/*
 * Binds a FormField to a FormView and writes the text the user types back into the field, so the
 * edits end up in the field's hint.
 */
package app.holder;

import android.view.View;

import com.sytenix.oskit.widget.FormView;

import app.chat.form.FormField;
import app.chat.form.InputLayout;
import app.resource.ids.ViewIds;

/**
 * FormItemHolder 用来显示FormField
 */
public class FormItemHolder extends FormHolder {

    private FormView formView;

    public FormItemHolder(View itemView) {
        super(itemView);
        formView = (FormView) itemView.findViewById(ViewIds.formView);
    }

    /**
     * 子类使用的数据类型为FormField
     */
    @Override
    public void bind(final FormField formField) {
        super.bind(formField);
        // The field's hint doubles as its current value: it is shown here and overwritten by the
        // text-change callback below.
        this.formView.setFormValue(formField.getHint());
        this.formView.setFormTitle(formField.getName());
        this.formView.setIsRequired(formField.isRequired());
        // Only the two InputLayout kinds change the model (0 for single-line, 1 for multi-line);
        // any other type leaves the view's model as it was.
        if (formField.getType() == InputLayout.singleLine) {
            this.formView.setModel(0);
        } else if (formField.getType() == InputLayout.multiLine) {
            this.formView.setModel(1);
        }
        this.formView.setOnTextChanged(new FormView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // Stores the typed text in the hint, so a later bind of the same field shows what
                // was typed.
                formField.setHint(text);
            }
        });
        this.formView.setType(0);
    }
}
