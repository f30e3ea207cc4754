/*
 * Formats an amount field on every edit: it strips commas, regroups the whole part and trims the
 * decimals, then writes the result back without triggering itself again.
 */
package com.alrovik.interfaces

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Keeps an amount field in money form while typing: thousands separated by commas ("1,250"), at
 * most two decimals. Readers strip the commas before parsing.
 */
class MoneyTextWatcher(editText: EditText) : TextWatcher {

    /**
     * Held weakly so the watcher does not keep the field alive. Once the field is gone, edits are
     * ignored.
     */
    private val editTextRef = WeakReference(editText)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val editText = editTextRef.get() ?: return
        val parts = s.toString().replace(",", "").split(".", limit = 2)
        // Text with no parsable whole part, such as empty text or ".5", is left as typed. Example:
        // "1250.567" splits into "1250" and "567" and becomes "1,250.56".
        val whole = parts[0].toBigDecimalOrNull() ?: return
        var formatted = DecimalFormat("#,##0", DecimalFormatSymbols(Locale.UK)).format(whole)
        if (parts.size > 1) formatted += "." + parts[1].filter { it.isDigit() }.take(2)
        // Writing only when the text differs, with the listener removed during setText, stops the
        // watcher from re-entering itself; the cursor moves to the end.
        if (formatted != s.toString()) {
            editText.removeTextChangedListener(this)
            editText.setText(formatted)
            editText.setSelection(formatted.length)
            editText.addTextChangedListener(this)
        }
    }
}
