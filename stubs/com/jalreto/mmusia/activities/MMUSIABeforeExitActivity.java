/*
 * Stand-in for the cross-promotion's screen shown before the game exits: a plain screen that
 * says what it is; back closes it.
 */
package com.jalreto.mmusia.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MMUSIABeforeExitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView t = new TextView(this);
		t.setText("Before exit: more games (cross-promotion stand-in)");
		setContentView(t);
	}
}
