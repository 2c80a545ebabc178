/*
 * Watches an EditText and rewrites two entry patterns: a lone decimal point is cleared, and the
 * text 00 becomes 0 with the cursor moved to the end.
 */
package com.dorlevel.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class InputNumber implements TextWatcher {
	EditText et;

	public InputNumber(EditText editText) {
		et = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String str = s.toString();
		// Only texts of exactly one or two characters are checked. setText calls this watcher
		// again, but the new text, empty or 0, matches neither rule, so it stops there.
		if (str.length() == 1) {
			if (str.charAt(0) == '.') {
				et.setText("");
			}
		} else if (str.length() == 2) {
			char c = str.charAt(0);
			char d = str.charAt(1);
			if (c == d && c == '0') {
				et.setText(0 + "");
				Editable etable = et.getText();
				int len = etable.length();
				Selection.setSelection(etable, len);
			}
		}
	}

}
