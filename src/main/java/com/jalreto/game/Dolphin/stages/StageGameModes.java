/*
 * Shows the game mode menu with Race, Time Attack and Child buttons, each with its stored high
 * score beneath it when that score is non-zero. onEnter builds everything from the buffer size and
 * saved prefs; a press records a target, starts the leave animation and hides the square, and
 * onAction switches to the chosen mode's stage once that animation ends. Back returns to the menu
 * stage in the same way.
 */
package com.jalreto.game.Dolphin.stages;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.Analytics;
import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.Prefs;
import com.jalreto.game.Dolphin.PrefsCollector;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.animations.Anim;
import com.jalreto.game.Dolphin.animations.Wave;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.gameParams.GameParams.GameMode;
import com.jalreto.game.Dolphin.objects.BtnTxt;
import com.jalreto.game.Dolphin.objects.HighScoreTxt;
import com.jalreto.game.Dolphin.objects.Text;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public class StageGameModes extends GameStage {

	static private enum Target {
		Race, Child, TimeAttack, Back
	};

	/**
	 * Set once per press; each button checks it, so a second press during the leave animation is
	 * ignored.
	 */
	Target target;
	int width;
	int height;

	Bitmap title;
	Bitmap bg;
	BtnTxt btnChild;
	BtnTxt btnRace;
	BtnTxt btnTimeAttack;

	Prefs p;
	Anim anim;

	Text txtChild;
	Text txtRace;
	Text txtTimeAttack;

	@Override
	public void onEnter() {
		HomeStage.snd();
		Analytics.analytics("GameModes");
		p = PrefsCollector.get();
		width = Game.getBufferWidth();
		height = Game.getBufferHeight();
		Clock.refresh();

		anim = new Wave();
		call(0);

		App.showSquare();
		App.hideBanner();

		// Button column width is the buffer width less 300 dp converted to buffer units; the
		// buttons are centred in that column.
		int w = Game.getBufferWidth() - Game.screenTobufferX(Game.dpi(300));
		int h = Game.getBufferHeight();
		title = Game.getBitmap(R.drawable.dolphin);
		bg = Game.getBitmap(R.drawable.fond_gwall);

		int cx = w / 2;
		// Rows at two, three and four fifths of the height for Race, Time Attack and Child; for
		// example h 480 gives 192, 288 and 384, with buttons 68 high.
		int y1 = 2 * h / 5;
		int y2 = 3 * h / 5;
		int y3 = 4 * h / 5;
		
		int hBtn = h / 7;

		btnChild = new BtnTxt(R.string.play_child, cx, y3, w, hBtn) {
			protected void onPress() {
				if (target != null) {
					return;
				}
				// A mode rejected by App.testStage ignores the press, and it is dimmed to alpha
				// 128.
				if(!App.testStage(GameMode.Child)) return;
				App.btnPress();
				target = Target.Child;
				anim.leave();
				App.hideSquare();
			};
		};
		if(!App.testStage(GameMode.Child)) btnChild.setAlpha(128);

		if (p.scoreYoung != 0) {
			// The score text sits half a button height below the row's y.
			txtChild = new HighScoreTxt("" + p.scoreYoung).setCX(cx).setSCX(cx).setMaxWidth(40).setY(hBtn / 2 + y3);
		}
		btnRace = new BtnTxt(R.string.play_race, cx, y1, w, hBtn) {
			protected void onPress() {

				if (target != null) {
					return;
				}
				if(!App.testStage(GameMode.Race)) return;
				App.btnPress();
				target = Target.Race;
				anim.leave();
				App.hideSquare();

			};
		};

		if (p.scoreRace != 0) {
			txtRace = new HighScoreTxt("" + p.scoreRace).setCX(cx).setSCX(cx).setMaxWidth(40).setY(hBtn / 2 + y1);
		}
		btnTimeAttack = new BtnTxt(R.string.play_time_attack, cx, y2, w, hBtn) {
			protected void onPress() {
				if (target != null) {
					return;
				}
				if(!App.testStage(GameMode.TimeAttack)) return;
				App.btnPress();
				target = Target.TimeAttack;
				anim.leave();
				App.hideSquare();
			};
		};
		
		if(!App.testStage(GameMode.TimeAttack)) btnTimeAttack.setAlpha(128);
		
		if (p.scoreTimeAttack != 0) {
			txtTimeAttack = new HighScoreTxt("" + p.scoreTimeAttack).setCX(cx).setSCX(cx).setMaxWidth(40).setY(hBtn / 2 + y2);
		}
		// Focus starts on Race; the other two buttons are added only once a Race score exists.
		_foucs.clear();
		_foucs.addObject(btnRace);
		
		
		if(p.scoreRace != 0) {
			_foucs.addObject(btnTimeAttack);
			_foucs.addObject(btnChild);
		} 

	}

	@Override
	public void onLeave() {
		App.hideSquare();
	}

	@Override
	public void onAction() {
		Clock.refresh();

		btnChild.onAction();
		btnRace.onAction();
		btnTimeAttack.onAction();

		if (target != null && anim.ended()) {
			switch (target) {
			case Race:
				target = null;
				App.setStage(GameMode.Race);
				break;
			case Child:
				target = null;
				App.setStage(GameMode.Child);
				break;
			case TimeAttack:
				target = null;
				App.setStage(GameMode.TimeAttack);
				break;
			case Back:
				target = null;
				App.setStage(AllStages.MenuStage);
				break;
			}
		}
	}

	@Override
	public void onRender() {

		Game.drawBitmap(bg, 0, 0);
		Game.drawBitmap(title, (width - title.getWidth()) / 2, 0);

		anim.startRender();

		btnChild.onRender();
		btnRace.onRender();
		btnTimeAttack.onRender();
		if (txtChild != null) {
			txtChild.onRender();
		}
		if (txtRace != null) {
			txtRace.onRender();
		}
		if (txtTimeAttack != null) {
			txtTimeAttack.onRender();
		}
		anim.endRender();

	}

	@Override
	public void onBackButton() {
		App.btnPress();
		// Back is ignored while the animation is running or a target is pending.
		if (target == null && anim != null && anim.ended()) {
			App.hideSquare();
			target = Target.Back;
			anim.leave();
		}
	}
}
