/*
 * Helpers that query the device and show dialogs through the game's current context.
 */
package com.jalreto.game.Dolphin;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalreto.game.engine.Game;

public class Util {

	public static boolean isGoogleTV() {
		return Game.getFeatureWrapper().isGoogleTV();
	}

	/**
	 * Cancelable dialog; only the positive button acts, the negative one just closes it.
	 */
	public static void askChangeResolution() {
		final AlertDialog.Builder ad = new AlertDialog.Builder(Game.getContext());
		ad.setCancelable(true);
		ad.setIcon(android.R.drawable.ic_dialog_alert);
		ad.setTitle(R.string.res_hdgraphics);
		ad.setMessage(R.string.res_mustrestart);
		ad.setPositiveButton(R.string.res_restart, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Toggled rather than set, so each confirmation switches between the two graphics
				// modes before restarting.
				App.setHDGraphics(!App.getHDGraphics());
				Game.restart();
			}
		});
		ad.setNegativeButton(R.string.res_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		ad.show();
	}

}
