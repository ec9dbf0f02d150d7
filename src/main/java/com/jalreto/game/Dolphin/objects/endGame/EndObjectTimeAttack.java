/*
 * Runs the time-attack end screen in the same staged way as the race screen, but with three rows:
 * distance, rings and time. The score is distance plus the rings count plus the run time in whole
 * seconds. showTitle creates the title and the BgScore counter. Each later onAction call then does
 * at most one step: it shows a row once the previous element has finished animating or a touch
 * forces it, adds that row's value to the counter, and waits 500 ms after the counter's last
 * update. After the time row has been counted, the retry button appears. This screen has no rank
 * animation.
 */
package com.jalreto.game.Dolphin.objects.endGame;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.Prefs;
import com.jalreto.game.Dolphin.PrefsCollector;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.objects.BtnTxt;
import com.jalreto.game.Dolphin.objects.BtnTxtImprove;
import com.jalreto.game.Dolphin.objects.Text;
import com.jalreto.game.Dolphin.objects.TxtLabels;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.objects.ChronoGameObject;

public class EndObjectTimeAttack extends EndObject {
	
	String distanceStr = Game.getResString(R.string.res_distance);
	String starsStr = Game.getResString(R.string.res_rings);
	String timeStr = Game.getResString(R.string.res_time);
	/**
	 * Run duration in milliseconds.
	 */
	long time;
	/**
	 * Stored best for time attack, read before the run so the comparison uses the old value.
	 */
	int exScore;

	BtnTxt btn0;
	Text title;
	Text distanceText;
	Text distanceText0;
	Text distanceScoreText;
	Text timeScoreText;
	Text StarsText;
	Text starsScoreText;
	Text timeText;
	Bitmap icone_distance;
	Bitmap icone_star;
	Bitmap icone_time;
	boolean scoredDistance;
	boolean scoredStars;
	boolean scoredTime;

	public EndObjectTimeAttack(int distance, long time, int stars, FishStage fishStage) {
		super(distance, stars, fishStage);
		this.time = time;
		Prefs prefs = PrefsCollector.get();
		exScore = prefs.scoreTimeAttack;

		// The distance label is built here, and onAction only resets and shows it.
		int xl = width / 18 + Game.scalei(10);
		int btnH = height / 4;
		// Dividing by 5 must match the dy used in onAction, or the distance row would sit apart
		// from the score text beside it.
		int dy = (yBtn - marginTop - btnH / 2) / 5;
		int oy = marginTop + dy;
		distanceText0 = new TxtLabels(distanceStr);
		distanceText0.setSCX((int) (xl + distanceText0.textWidth / 2.0f)).setX(xl).setY(oy).setMaxWidth(width / 2);
	}

	@Override
	public int getScore() {
		// Only whole seconds count. For example, 800 m, 20 rings and 65400 ms give 800 + 20 + 65 =
		// 885.
		return (int) (distance + stars + time / 1000);
	}

	@Override
	public boolean newRecord() {
		return exScore < getScore();
	}

	@Override
	public void showTitle() {
		int score = getScore();
		int margin = (width / 25);
		boolean isNewRecord = exScore < score;
		String shareTXT = String.format(Game.getResString(R.string.res_share_txt_highscore_timeattack), score, "http://share.example/app");
		// A score that is not a new record gets the time-is-up title instead of a congratulation.
		title = makeTitle((isNewRecord ? R.string.res_new_record : R.string.res_time_is_up), isNewRecord, shareTXT, btn0);
		title.setCX(width / 2).setY(Game.scalei(10));

		// The counter must exist before onAction passes its first step, since every later step
		// reads or updates it.
		bgScore = new BgScore(0, width - Game.getBitmap(4).getWidth() - margin, marginTop);
	}

	@Override
	public boolean noTitle() {
		return title == null;
	}

	@Override
	public void onAction(float ax, float ay) {
		super.onAction(ax, ay);
		long t = Clock.eleapsedTime;
		boolean force = TouchScreen.eventDown;
		// Delay in ms between a score update and the next row.
		long delay = 500;

		int xl = width / 18 + Game.scalei(10);
		int xs = width / 3 + Game.scalei(10);
		int btnH = height / 4;
		int btnW = width * 3 / 4;
		// Five divisions leave room for three rows at oy, oy+dy and oy+2dy above the button.
		int dy = (yBtn - marginTop - btnH / 2) / (5);
		int oy = marginTop + dy;
		int es = width / 12 + Game.scalei(10);
		// Built once, on the first call, and only made visible when it is assigned to btn at the
		// final step.
		if (btn0 == null)

		{
			btn0 = new BtnTxtImprove(R.string.res_improve_your_score, width / 2, yBtn, btnW, btnH) {
				@Override
				protected void onPress() {
					App.btnPress();
					EndObjectTimeAttack.this.fishStage.reset();
				}
			};
		}

		// The distance label is reused from the constructor and reset before it is assigned. Only
		// its score text is created here.
		if (title != null && (force || !title.inAnim) && distanceText == null) {
			icone_distance = Game.getBitmap(83);
			distanceText0.reset();
			distanceText = distanceText0;

			distanceScoreText = new TxtLabels(distance + "m");
			distanceScoreText.setSCX((int) (xs + distanceScoreText.textWidth / 2.0f)).setX(xs).setY(oy).setMaxWidth(es);
		} else

		if (distanceText != null && (force || !distanceText.inAnim) && StarsText == null) {
			// The first pass only counts the distance. The rings row follows once the 500 ms gap
			// since the counter's last update has passed.
			if (scoredDistance && t - bgScore.lastScoreUpdate > delay) {
				icone_star = Game.getBitmap(81);

				StarsText = new TxtLabels(starsStr);
				StarsText.setSCX((int) (xl + StarsText.textWidth / 2.0f)).setX(xl).setY(oy + dy).setMaxWidth(width / 2);

				starsScoreText = new TxtLabels(stars + "");
				starsScoreText.setSCX((int) (xs + starsScoreText.textWidth / 2.0f)).setX(xs).setY(oy + dy)
						.setMaxWidth(es);

			} else if (!scoredDistance) {
				bgScore.incrementScore(distance);
				scoredDistance = true;

			}
		} else {
			if (StarsText != null && (force || !StarsText.inAnim) && timeText == null) {
				if (scoredStars && t - bgScore.lastScoreUpdate > delay) {
					icone_time = Game.getBitmap(84);

					timeText = new TxtLabels(timeStr);
					timeText.setSCX((int) (xl + timeText.textWidth / 2.0f)).setX(xl).setY(oy + dy * 2).setMaxWidth(width / 2);

					// The format call turns the millisecond duration into display text, with the
					// first argument passed as false.
					timeScoreText = new TxtLabels(ChronoGameObject.format(false, this.time));
					timeScoreText.setSCX((int) (xs + timeScoreText.textWidth / 2.0f)).setX(xs).setY(oy + dy * 2)
							.setMaxWidth(es);
				} else if (!scoredStars) {
					bgScore.incrementScore(stars);
					scoredStars = true;
				}
			} else {
				if (timeText != null && (force || !timeText.inAnim) && btn == null) {
					// Once the time has been counted and the gap has passed, the button is shown
					// and assigned to btn. Assigning it to btn stops this branch from running
					// again.
					if (scoredTime && t - bgScore.lastScoreUpdate > delay) {
						super.showBtn(0);
						btn = btn0;
					} else if (!scoredTime) {
						// Adds the same whole-second value that getScore uses, so the counter ends
						// at getScore() when it starts from 0.
						bgScore.incrementScore((int)(this.time/1000));
						scoredTime = true;
						bgScore.drawStar();
					}
				}
			}
		}

	}

	@Override
	public void onRender(float ax, float ay) {
		super.onRender(ax, ay);

		if (bgScore != null)
			bgScore.onRender();

		if (title != null) {
			title.onRender();
		}

		if (distanceText != null)
			distanceText.onRender();

		if (StarsText != null)
			StarsText.onRender();

		if (distanceScoreText != null) {
			distanceScoreText.onRender();
		}

		if (starsScoreText != null) {
			starsScoreText.onRender();
		}

		if (timeScoreText != null) {
			timeScoreText.onRender();
		}

		if (timeText != null)
			timeText.onRender();

		// Each icon is set in the same step as the text row it is centred on, so that text is
		// never null here.
		if (icone_distance != null)
			Game.drawBitmap(icone_distance, Game.scalei(5),
					distanceText.topY + distanceText.textHeight / 2.0f - icone_distance.getHeight() / 2);

		if (icone_star != null)
			Game.drawBitmap(icone_star, Game.scalei(5),
					starsScoreText.topY + starsScoreText.textHeight / 2.0f - icone_star.getHeight() / 2);

		if (icone_time != null)
			Game.drawBitmap(icone_time, Game.scalei(5),
					timeScoreText.topY + timeScoreText.textHeight / 2.0f - icone_time.getHeight() / 2);

	}
}
