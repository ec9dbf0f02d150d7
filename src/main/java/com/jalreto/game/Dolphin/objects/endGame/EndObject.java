/*
 * Runs an end-of-run screen shared by subclasses. onAction drives the intro: for 500 ms it eases
 * the background horizon from its value at construction to yAbs, for the next 500 ms it raises the
 * overlay alpha toward 255, then it asks the subclass to showTitle while noTitle holds. A touch
 * skips the intro and forces the score counter. Both methods also handle bubbles rising from the
 * two bottom corners, and onRender slides the decoration and buttons in after startTitle and
 * startBtn.
 */
package com.jalreto.game.Dolphin.objects.endGame;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.Util;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.objects.BtnTxt;
import com.jalreto.game.Dolphin.objects.Bubble;
import com.jalreto.game.Dolphin.objects.TxtTop;
import com.jalreto.game.Dolphin.stages.AllStages;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.RenderCounter;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.objects.Button;

import java.util.LinkedList;
import java.util.List;

public abstract class EndObject {
	List<Bubble> bulles;
	BgScore bgScore;
	BtnTxt btn;
	Button achievments, share;
	FishStage fishStage;
	public static String shareTXT;
	float originHY;
	long start;
	int alpha;
	int bubbleMargin = 50;
	int height = Game.getBufferHeight();
	int width = Game.getBufferWidth();
	int decoY;
	int marginTop;
	Bitmap deco = Game.getBitmap(114);
	int distance;
	int stars;
	boolean hiddenAds;
	int yBtn;
	
	protected TxtTop makeTitle(int resString, boolean newRecord, String shareText, BtnTxt play) {
		// Stored in a static field, so it holds the text of the most recently built title.
		shareTXT = shareText;
		TxtTop title;
		if (newRecord) {
			title = new TxtTop(resString, 0xffc9ff30, 0xff09c936, 0xffffffff, 0xff0044aa);
		} else {
			title = new TxtTop(resString,  0xffffdf30, 0xfffa970a, 0xffffffff, 0xff0044aa);
		}
		title.setSCX(width / 2);
		// Starts the decoration's slide in onRender.
		startTitle = Clock.eleapsedTime;


		achievments = new Button(19, 20) {
			@Override
			protected void onPress() {
				App.btnPress();
				App.setStage(AllStages.StageHighScores);
			}
		};
		fishStage.save();
		fishStage._foucs.addObject(achievments);
		fishStage._foucs.addObject(play);
		if (newRecord) {
			share = new Button(25, 26) {
				@Override
				protected void onPress() {
					App.btnPress();
					fishStage.call(43);
				}
			};
			fishStage._foucs.addObject(share);
		}
		
		achievments.setY(yBtn);
		if (newRecord)
			share.setY(yBtn);
		
		return title;
	}
	
	public void showBtn(int delay) {
		// delay is added to now, so the buttons' slide starts that many milliseconds later.
		startBtn = Clock.eleapsedTime + delay;
	}
	
	public EndObject(int distance, int stars, FishStage stage) {
		originHY = stage.background.horizonY;
		decoY = height / 7;
		yBtn = height * 7 / 10;
		marginTop = decoY + deco.getHeight();
		start = Clock.eleapsedTime;
		this.distance = distance;
		this.stars = stars;
		fishStage = stage;
		bulles = new LinkedList<Bubble>();
		hiddenAds = true;
		alpha = 50;
	}

	long lastBubble;
	long startTitle;
	long startBtn;
	
	private void addBubble(float x, float y, float xAbs, float yAbs) {
		// Bubbles are skipped while the frame rate is 20 or lower.
		if (RenderCounter.getFPS() > 20)
			bulles.add(new Bubble(x, y, xAbs, yAbs, fishStage.background.horizonY, 0));
	}
	
	public abstract int getScore();
	public abstract boolean newRecord();
	public abstract boolean noTitle();
	
	public void onRender(float xAbs, float yAbs) {
		long now = Clock.eleapsedTime;
		// Shows the banner once, three seconds after start, except on Google TV.
		if (now - start > 3000 && hiddenAds) {
			if (!Util.isGoogleTV())
				App.showBanner();
			hiddenAds = false;
		}
		// rHead goes from -1.5 at startTitle to 1 after 1250 ms and is clamped only above; 0 puts
		// the decoration just off the left edge, and 1 centers it.
		float rHead = (now - startTitle)/500f - 1.5f;
		if (startTitle == 0) rHead = 0;
		if (rHead > 1) rHead = 1;
		Game.drawColor((alpha<<24) | 0x1A97FF);
		Game.drawBitmap(deco, (width-deco.getWidth())*rHead/2 - deco.getWidth()*(1-rHead), decoY);
		
		int index = 0;
		int bulles_length = bulles.size();

		// Removing during iteration steps index and length back, so the next bubble is not
		// skipped.
		while (index < bulles_length) {
			Bubble bulle = bulles.get(index);
			if (bulle.x + bulle.w < xAbs) {
				bulles.remove(index);
				index--;
				bulles_length--;
			} else {
				bulle.onRender(xAbs, yAbs);
			}
			index++;
		}
		
		// rBtn ramps from 0 to 1 between 750 and 1250 ms after startBtn; rBtn2 follows 500 ms
		// later.
		float rBtn = (now - startBtn)/500f - 1.5f;
		if (startBtn == 0) rBtn = 0;
		float rBtn2 = rBtn;
		rBtn2 -= 1;
		if (rBtn < 0)
			rBtn = 0;
		if (rBtn > 1)
			rBtn = 1;
		if (rBtn2 < 0)
			rBtn2 = 0;
		if (rBtn2 > 1)
			rBtn2 = 1;
		if (achievments != null)
			achievments.setX(achievments.w*rBtn - achievments.w / 2);
		if (share != null)
			share.setX(Game.getBufferWidth() - share.w*rBtn + share.w /2);
		if (btn != null) {
			// Moves the play button up from just below the screen to yBtn.
			btn.setY(yBtn*rBtn2 + (btn.h + height)*(1-rBtn2));
		}
		if (btn !=null)
			btn.onRender();
		if (achievments !=null)
			achievments.onRender();
		if (share != null)
			share.onRender();
		
	}

	public abstract void showTitle();
	
	public void onAction(float xAbs, float yAbs) {
		boolean down = TouchScreen.eventDown;
		this.fishStage.fish.actionBubbles(xAbs, yAbs);
		// r counts half seconds since start: below 1 the horizon eases in, below 2 alpha rises,
		// and after that the title is made once.
		float r =  (Clock.eleapsedTime - start)/500f;
		if (r < 1) {
			// Setting start to 1000 ms ago makes the next call see r near 2, skipping ahead to the
			// title.
			if (down) start = Clock.eleapsedTime - 1000;
			r = r *r;
			fishStage.background.horizonY = (int) (originHY*(1-r)  + (yAbs)*r);
		} else if (r < 2) {
			if (down) start = Clock.eleapsedTime - 1000;
			fishStage.background.horizonY = (int) (yAbs);

			alpha = (int) ((r-1)*255);
		} else if (noTitle()) {
			alpha = 255;
			showTitle();
		}
		
		if (down && bgScore != null) {
			bgScore.scoreForce();
		}
		
		// New bubbles appear at most every fourth tick.
		if (Game.tick - lastBubble > 3) {
			lastBubble = Game.tick;
			addBubble(bubbleMargin + xAbs, height + yAbs , xAbs, yAbs);
			addBubble(width + xAbs - bubbleMargin, height + yAbs, xAbs, yAbs);
		}

		for (Bubble bulle: bulles) {
			bulle.onAction(xAbs, yAbs);
		}

		if (btn != null)
			btn.onAction();
		if (achievments != null)
			achievments.onAction();
		if (share!=null)
			share.onAction();
	}
}
