/*
 * Keeps the comment dialog's length hint in step with its input box: on each text change it counts
 * the trimmed text and shows that count against a limit of 300.
 */
package com.mobile.aozao.article.comment;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvitia.mobile.aozao.R;

final class CommentInputWatcher implements TextWatcher {

    final CommentPublishDialog owner;

    CommentInputWatcher(CommentPublishDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int before, int count) {}

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Counts the whole trimmed text rather than the changed span, so spaces at either end
        // never count; e.g. "  hi " gives 2.
        int normalCount = owner.inputEdit.getText().toString().trim().length();
        owner.lengthTip.setText(owner.context.getString(R.string.format_input_length_tip, normalCount, 300));
    }

    @Override
    public final void afterTextChanged(Editable editable) {}
}
