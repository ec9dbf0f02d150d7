/*
 * Shows the achievements list as a vertically scrolling column of items. Each item has an on or
 * off icon, a name, a description and, when it carries a game mode, a play button. onEnter loads
 * the bitmaps and computes the scroll range, onAction turns keys and touches into scroll offsets
 * and launches modes, and onRender draws from those offsets. The scroll position is dy, the
 * committed offset, plus cdy, the offset of a drag still in progress, and the pair is kept so that
 * dy + cdy stays between -maxY and 0. The back button starts the Wave leave animation, and
 * onAction switches to the menu stage once it ends.
 */
package com.jalreto.game.Dolphin.stages;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.widget.Toast;

import com.jalreto.game.Dolphin.Achievments;
import com.jalreto.game.Dolphin.Analytics;
import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.Font;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.activities.DolphinActivity;
import com.jalreto.game.Dolphin.animations.Anim;
import com.jalreto.game.Dolphin.animations.Wave;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.objects.Text;
import com.jalreto.game.Dolphin.objects.TxtTop;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.TouchScreen;

public class StageHighScores extends GameStage {

	Anim anim;
	Text title;
	/**
	 * dy is the committed scroll offset and cdy the uncommitted drag or key offset; rendering uses
	 * their sum, and negative values move the list up.
	 */
	int cdy, dy, scrollX, height, width;
	Bitmap bg;
	Bitmap play;
	Bitmap on_collection,  off_collection;
	Bitmap on_integral,  off_integral;
	Bitmap on_repetition,  off_repetition;
	Bitmap on_scoring,  off_scoring;
	private enum Target {Back}
	Target target;
	Paint paintTitle, paintDesc;
	Achievments list;
	Bitmap[] on, off;
	long startScroll;
	Bitmap bgItem;
	int bgX;
	float angle;
	int maxY;
	/**
	 * pressY is the y where a drag began in the item column, or -1 when no drag is in progress;
	 * timeDown is when it began, used both for the fling speed and for the 250 ms tap limit.
	 */
	int pressY;
	long timeDown;
	/**
	 * speed is the fling velocity in pixels per millisecond, set on release and decayed each frame
	 * in onAction; lastAction is the clock time of the last fling step.
	 */
	float speed;
	long lastAction;
	@Override
	public void onCall(int id) {
		switch (id) {
		// Id 5 shows a short toast that joins the play and play_race strings.
		case 5:
			Toast.makeText(Game.getContext(), Game.getResString(R.string.play) + Game.getResString(R.string.play_race), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public synchronized void onEnter() {
		HomeStage.snd();
		Analytics.analytics("Achievments");
        width = Game.getBufferWidth();
        height = Game.getBufferHeight();
		bg = Game.getBitmap(1);
		play = Game.getBitmap(18);
        Clock.refresh();
		anim = new Wave();
        App.hideBanner();
		pressY = -1;

		title = new TxtTop(R.string.achievments, 0xffffdf30, 0xfffa970a, 0xffffffff,  0xff0044aa);
		title.setSCX(width / 2);

		list = new Achievments();
		paintTitle = new Paint();
		paintDesc = new Paint();
		paintTitle.setTextSize(Game.scalei(16));
		paintTitle.setTypeface(Font.scoresFont());
		paintDesc.setTextSize(Game.scalei(12));
		paintDesc.setTypeface(Font.scoresFont());
		paintDesc.setColor(0xFFFFFFFF);

		on_collection = Game.getBitmap(67);
		off_collection = Game.getBitmap(66);

		on_integral = Game.getBitmap(69);
		off_integral = Game.getBitmap(68);

		on_repetition = Game.getBitmap(71);
		off_repetition = Game.getBitmap(70);

		on_scoring = Game.getBitmap(73);
		off_scoring = Game.getBitmap(72);

		// The icon arrays are indexed by Kind ordinal, so onRender can pick a done or not-done
		// icon with a.type.ordinal().
		on = new Bitmap[Achievments.Kind.values().length];
		on[Achievments.Kind.Collection.ordinal()] = on_collection;
		on[Achievments.Kind.Integral.ordinal()] = on_integral;
		on[Achievments.Kind.Repetition.ordinal()] = on_repetition;
		on[Achievments.Kind.Scoring.ordinal()] = on_scoring;
		off = new Bitmap[Achievments.Kind.values().length];
		off[Achievments.Kind.Collection.ordinal()] = off_collection;
		off[Achievments.Kind.Integral.ordinal()] = off_integral;
		off[Achievments.Kind.Repetition.ordinal()] = off_repetition;
		off[Achievments.Kind.Scoring.ordinal()] = off_scoring;
		
		bgItem = Game.getBitmap(5);
		// maxY is how far the list can scroll: the list starts at height/5, so it is the total
		// item height minus the screen height left below that start. With height 480 and 10 items
		// of 80 px: 96 - 480 + 800 = 416.
		maxY = (height / 5 - height) + list.achievments.length * bgItem.getHeight();
	}

	@Override
	public synchronized void onLeave() {
		Game.clipClear();
	}

	@Override
	public synchronized void onAction() {
		if (DolphinActivity.keyDown)
		{
			// Arrow keys move cdy in scaled 15 px steps; the step is committed into dy when a key
			// is released.
			if (DolphinActivity.keyBottom) {
				DolphinActivity.keyDown = false;
				cdy -= Game.scalei(15);
			}
			else if (DolphinActivity.keyTop) {
				cdy += Game.scalei(15);
			}
		}
		if (DolphinActivity.newKeyUp)
		{
			DolphinActivity.newKeyUp = false;
			dy += cdy;
			cdy = 0;
		}
		Clock.refresh();

		// The stage switch waits for the leave animation started in onBackButton to end.
		if (target != null && anim.ended()) {
			switch (target) {
			case Back:
				target = null;
				App.setStage(AllStages.MenuStage);
				break;
			default:
				break;
			}
		}

		// bx is the left edge of the item column; a touch left of it acts on the scroll bar.
		int bx = (width - bgItem.getWidth())/2;

		if (TouchScreen.eventDown) {
			if (TouchScreen.x < bx) {
				speed = 0;
				// Touching the bar jumps straight to the matching position, mapping y 0..height-20
				// onto dy 0..-maxY. With height 480 and maxY 416, y 240 gives dy -217.
				dy = -TouchScreen.y * maxY / (height - 20);
			}
			else {
				speed = 0;
				// A touch on the items starts a drag and stops any fling.
				pressY = TouchScreen.y;
				timeDown = Clock.eleapsedTime;
			}
		}
		else if (TouchScreen.eventMoving) {
			if (pressY != -1) {
				cdy = TouchScreen.y - pressY;
			}
			else if (TouchScreen.x < 30) {
				speed = 0;
				dy = -TouchScreen.y * maxY / (height - 20);
			}
		}
		else if (TouchScreen.eventUp) {
			// A release over the play-button strip at the right of an item finds the item index
			// from y, with the scroll and the list top removed. It counts as a tap only if under
			// 250 ms passed since the press.
			if (TouchScreen.x > bgX + bgItem.getWidth() - Game.scalef(10) - play.getWidth() && TouchScreen.x < bgX + bgItem.getWidth()) {
				int itemY = (TouchScreen.y - dy - cdy - (height / 5)) / bgItem.getHeight();
				if (Clock.eleapsedTime - timeDown < 250 && itemY >= 0 && itemY < list.achievments.length) {
					if (list.achievments[itemY].gameMode != null) {
						if (App.testStage(list.achievments[itemY].gameMode)) {
							// When the achievement's run() returns true the method returns at
							// once, so the release is not also handled as the end of a drag.
							if (list.achievments[itemY].run()) {
								return;
							}
						}
					}
				}
			}
			if (pressY != -1) {
				dy += cdy;
				// Ending a drag commits cdy into dy and turns it into a fling speed. A 300 px drag
				// in 150 ms gives 2 px per ms, while anything under about 1.01 px per ms stops on
				// the next frame.
				lastAction = startScroll = Clock.eleapsedTime;
				speed = (float) cdy / (float)(lastAction - timeDown);

				cdy = 0;

				pressY = -1;
			}
			else if (TouchScreen.x < 30) {
				speed = 0;
				dy = -TouchScreen.y * maxY / (height - 20);
			}
		}
		else if (pressY == -1){
			// With no touch and no drag, the fling advances dy by elapsed time times speed; the
			// compound assignment truncates the product to int.
			long now = Clock.eleapsedTime;
			float nspeed = speed * 0.99f;
			// The speed loses 1% a frame, and under 1 px per ms in magnitude it drops to zero.
			if (nspeed < 1 && nspeed > 0)
				nspeed = 0;
			if (nspeed > -1 && nspeed < 0)
				nspeed = 0;
			speed = nspeed;

			dy += (now - lastAction) * nspeed;
			// Both edges are clamped here. Past the bottom, the part that cdy held back goes too, so
			// a flick leaves nothing for a later drag to undo.
			if (dy < -maxY) {
				dy = -maxY;
				cdy = 0;
			}
			if (dy > 0) {
				dy = 0;
			}
			lastAction = now;
		}


		// Final clamp on the visible offset: cdy is trimmed so dy + cdy never leaves -maxY..0,
		// which covers drags and key steps past either end.
		if (dy + cdy > 0) {
			cdy = - dy;
		}
		if (dy + cdy < - maxY) {
			cdy = - maxY - dy;
		}
	}

	@Override
	public synchronized void onRender() {

		// Draw the elements
		int cx = (width - bgItem.getWidth()) / (4);
		// cx centres the scroll bar in the left margin, at a quarter of the spare width.
		Game.drawBitmap(bg, 0, 0);

		anim.startRender();

		Paint p = new Paint();
		Bitmap star = Game.getBitmap(112);

		// The star in the top right corner turns 5 degrees per frame about its own centre.
		angle+=5.0f;

        Matrix m = new Matrix();
        m.reset();
        m.preRotate(angle, star.getWidth() / 2, star.getHeight() / 2);
        m.postTranslate(width - star.getWidth(), 0);
        Game.drawBitmap(star, m, p);

		p.setStyle(Paint.Style.STROKE);
		p.setColor(0xAADD7744);
		p.setStrokeWidth(6);

		Bitmap scroolLine = Game.getBitmap(64);
		Bitmap curseur = Game.getBitmap(65);

		Game.drawBitmap(scroolLine, cx - scroolLine.getWidth() / 2, 20, scroolLine.getWidth(), Game.getBufferHeight() - 20, p);

		p.setColor(0xAAFFDDEE);
		p.setStrokeWidth(10);

		// The cursor follows the scroll fraction: a dy + cdy of 0 puts it at the top, and -maxY
		// puts it at height minus its own height.
		int by = - ((height - curseur.getHeight()) * (dy + cdy)) / (maxY);

		Game.drawBitmap(curseur, cx - curseur.getWidth() / 2, by, p);

		int y, listTop;

		// scrollX counts frames and drives the description scrolling below.
		scrollX++;

		y = height / 5;
		listTop = y;
		y += dy + cdy;

		Rect r = new Rect();

		bgX = (width - bgItem.getWidth()) / 2;

		int titleX = bgX + on_collection.getWidth() + Game.scalei(20);
		int marginText = 5;
		String titleText = null;

		// The title sits 10 scaled px below the list's scroll offset, so it moves up with the list
		// as it scrolls.
		title.setY(y - listTop + Game.scalei(10));
		title.onRender();

		// The canvas is saved here and restored after both passes, which undoes both clip
		// rectangles.
		Game.mCanvas.save();
		Game.mCanvas.clipRect(0, 0, width, height, Region.Op.INTERSECT);
		y = dy + cdy + height / 5;
		// The first pass draws each item's background, its on or off icon according to done, and
		// the play icon when the item has a game mode.
		for (Achievments.Achievment a : list.achievments) {
			Game.drawBitmap(bgItem, bgX, y);

			int yIcone = y + (bgItem.getHeight() - on_collection.getHeight()) / 2;
			
			if(a == null) throw new RuntimeException();
			if(on == null) throw new RuntimeException();
			if(off == null) throw new RuntimeException();
			if(a.type == null) throw new RuntimeException();
			
			Game.drawBitmap((a.done ? on : off)[a.type.ordinal()], bgX  + Game.scalei(10), yIcone);

			if (a.gameMode != null) {
				Game.drawBitmap(play, bgX + bgItem.getWidth() - play.getWidth() - Game.scalei(5), y + (bgItem.getHeight() - play.getHeight()) / 2);				
			}
			
			y += bgItem.getHeight();
		}

		y = dy + cdy + height / 5;
		// The second pass draws the texts, clipped between the icon column and 10 scaled px short
		// of the item's right edge so long descriptions cannot spill out.
		Game.mCanvas.clipRect(titleX, 0, bgX + bgItem.getWidth() - Game.scalei(10), height, Region.Op.INTERSECT);
		for (Achievments.Achievment a : list.achievments) {
			titleText = a.name;
			paintTitle.getTextBounds(titleText, 0, titleText.length(), r);

			paintTitle.setColor(0xFF000000);
			// The name is drawn twice, first in black offset by 2 px as a shadow, then in colour,
			// centred vertically on the item; the description is placed below the name's bounds.
			int y2 = (y + bgItem.getHeight() / 2);
			Game.drawText(titleText, titleX + 2, y2 + 2, paintTitle);

			paintTitle.setColor(0xFFFFAA77);
			Game.drawText(titleText, titleX, y2, paintTitle);

			int dec;
			int decMax;

			y2 += r.bottom;

			paintDesc.getTextBounds(a.description, 0, a.description.length(), r);

			// decMax is how many pixels the description overflows the space right of the icon,
			// less 10.
			decMax = (r.right + r.left - (bgItem.getWidth() - (titleX - bgX) - 10));

			// Descriptions wider than the item scroll back and forth
			if (decMax <= 0) dec = 0;
			else {
				// dec runs as a triangle wave from 0 up to decMax and back. With decMax 50 and
				// scrollX 70, 70 % 100 is 70, which is reflected to 30.
				dec = scrollX  % (decMax * 2);
				if (dec > decMax) dec = decMax * 2 - dec;
			}

			Game.drawText(a.description, titleX - dec, y2  - r.top + marginText, paintDesc);

			y += bgItem.getHeight();
		}
		Game.mCanvas.restore();
		anim.endRender();
	}

	@Override
    public void onBackButton() {
		App.btnPress();
		// A back press is ignored while a leave is pending or the animation is still running.
		if (target == null && anim.ended()) {
			target = Target.Back;
			anim.leave();
		}
	}
}
