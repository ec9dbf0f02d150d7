/*
 * The game's main activity builds the options menu and carries out its choices. On creation it
 * loads preferences, shows the about screen once per new app version, asks for a rating every ten
 * games, starts analytics and, on most devices, initialises MMUSIA. Key presses and releases
 * update static flags that other code can poll. Opening the menu or pausing the activity pauses
 * the running FishStage.
 */
package com.jalreto.game.Dolphin.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.Util;
import com.jalreto.game.Dolphin.modCommon;
import com.jalreto.game.Dolphin.modPreferences;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.Dolphin.stages.HomeStage;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameActivity;
import com.jalreto.game.engine.StageManager;
import com.jalreto.game.engine.menus.MenuEx;
import com.jalreto.game.engine.menus.MenuItemEx;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;
import com.jalreto.mmusia.MMUSIA;

public class DolphinActivity extends GameActivity {

	/**
	 * Set on every non-volume key release and never cleared in this class.
	 */
	public static boolean newKeyUp;
	public static boolean keyDown;
	/**
	 * keyTop and keyBottom are never both true: the latest vertical D-pad press sets one and
	 * clears the other, and any non-volume release clears both.
	 */
	public static boolean keyTop;
	public static boolean keyBottom;
	public FishStage game;
	
	/**
	 * Static reference to the most recently created activity, assigned at the start of onCreate.
	 */
	public static DolphinActivity instance; 

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (Game.getCurrentStage() instanceof HomeStage) {
			((HomeStage) Game.getCurrentStage()).onLowMemory();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(MenuEx menu) {

		// Item ids 0, 2, 3, 4 and 5 match cases in onOptionsItemSelected; no item with id 1 is
		// added here.
		menu.add(0, 0, 0, R.string.res_quit).setIcon(
				android.R.drawable.ic_menu_revert);
		menu.add(0, 4, 0, R.string.res_video).setIcon(android.R.drawable.presence_video_online);
		menu.add(0, 5, 0, getString(R.string.PrivacyPolicy)).setIcon(android.R.drawable.ic_menu_info_details);
		// Uses the same condition that guards MMUSIA initialisation in onCreate.
		if (!Game.isiDTouch()) {
			menu.add(0, 2, 0, R.string.res_mmusia_menu).setIcon(R.drawable.mmusiaicon);
		}
		menu
				.add(
						0,
						3,
						0,
						String.format(getString(R.string.about_title),
								getString(R.string.app_name))).setIcon(
						R.drawable.icon32);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(com.jalreto.game.engine.menus.MenuEx menu) {
		// Pauses play while the menu is open, if a FishStage is held in game.
		if (game != null)
			game.pause();

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItemEx item) {
		// Handle item selection
		switch (item.getItemId()) {
		case 0:
			Game.Quit();
			break;

		case 1:
			App.backToMenu();
			break;

		case 2:
			MMUSIA.launch(this, 0);
			break;

		case 3:
			modCommon.showAbout(this);
			break;
		case 4:
			// Request code 2000; any failure to start the viewer, such as no app handling the
			// intent, is swallowed and the menu still returns true.
			try {
				((Activity) Game.getContext())
						.startActivityForResult(
								new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://www.youtube.com/watch?v=i8Xud1OpNpQ")),
								2000);
			} catch (Exception e) {

			}

			break;
		case 5:
			Game.showPrivacyPolicy();
			break;

		}
		return true;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
			// Assigned before super.onCreate.
			instance = this;
			
	        super.onCreate(savedInstanceState);
			  App.onCreateAdViews();
	        modPreferences.LoadPreferences(this);
	        if (!Util.isGoogleTV()){
	        	// Skipped on Google TV. When the stored last version differs from the running one,
	        	// the about screen is shown (except on first use), and the current version is
	        	// saved under "LastVersion" so this happens once per version.
	        	if (!modCommon.getAppVersion(this).equals(modPreferences.prefLastVersion) ){
		        	if (!Game.isFirstUse())
		        		modCommon.showAbout(this);
		        	
		        	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			        SharedPreferences.Editor editor = settings.edit();
			        editor.putString("LastVersion", modCommon.getAppVersion(this));
			        editor.commit();
		        
		        	
		        }
	        }
			
	        // Example: prefGameCount 25 gives 25/10 = 2; if prefAskedMarketCount is 1, the prompt
	        // is shown and 2 is stored, so there is no further prompt until 30 games. Fewer than
	        // 10 games gives 0 and never prompts.
	        if (modPreferences.prefGameCount / 10 != modPreferences.prefAskedMarketCount && !modPreferences.prefAsk4RateNeverAskAgain && ((modPreferences.prefGameCount/10) > 0)) {
	        	modPreferences.prefAskedMarketCount = modPreferences.prefGameCount/10;
	        	modCommon.showAsk4Rate(this);
	        	modPreferences.savePreferences(this);
	        }
	      	GoogleAnalytics.start(this);
		if (!Game.isiDTouch()) {
			new MMUSIA().Init(this, getString(R.string.mmusialng), "-Dolphin", !Util.isGoogleTV());
		}
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys leave the flags untouched but still reach super.
		if ((keyCode!=KeyEvent.KEYCODE_VOLUME_UP) && (keyCode!=KeyEvent.KEYCODE_VOLUME_DOWN) && (keyCode!=KeyEvent.KEYCODE_VOLUME_MUTE) ) {
			keyDown = true;
			
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				keyTop = true;
				keyBottom = false;
			}
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
				keyTop = false;
				keyBottom = true;
			}
		}	
	    return super.onKeyDown(keyCode, event);	  
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Same volume-key exclusion as in onKeyDown.
		if ((keyCode!=KeyEvent.KEYCODE_VOLUME_UP) && (keyCode!=KeyEvent.KEYCODE_VOLUME_DOWN) && (keyCode!=KeyEvent.KEYCODE_VOLUME_MUTE) ) {
			newKeyUp = true;
			keyDown = false;
			keyTop = false;
			keyBottom = false;
		}	
	    return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Only a FishStage whose pause field is non-null is paused here.
		if (StageManager._currentStage!=null) {
			if (StageManager._currentStage instanceof FishStage) {
				FishStage f = (FishStage) StageManager._currentStage;
				if (f.pause != null) {
					// force the started flag so that pause() takes effect, then restore it
					boolean b = f.started;
					f.started = true;
					f.pause();
					f.started = b;
				}
			}
		}
	}

}
