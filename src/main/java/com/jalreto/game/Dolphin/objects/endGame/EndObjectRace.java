/*
 * Runs the race-mode end screen as a step-by-step reveal of the final score, with the total being
 * distance plus stars. After showTitle has created the title and the BgScore counter, each
 * onAction call moves the reveal forward by at most one step: the distance row, then adding
 * distance to the counter, then the stars row, then adding stars to the counter, and finally the
 * retry button and a RankAnim. Each row waits until the one before it has finished animating, or a
 * touch-down skips the wait. Each score row also waits 500 ms after the counter last changed.
 * onRender draws whichever pieces exist so far.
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

public class EndObjectRace extends EndObject {

	String distanceStr = Game.getResString(R.string.res_distance);
	String starsStr = Game.getResString(R.string.res_stars);
	/**
	 * High score stored for this mode before the run, read from prefs in the constructor, so a new
	 * record is judged against the old value.
	 */
	int exScore;
	BtnTxt btn0;

	Text title;
	Text distanceText;
	Text distanceScoreText;
	Text StarsText;
	Text starsScoreText;
	Bitmap icone_distance;
	Bitmap icone_star;
	boolean scoredDistance;
	boolean scoredStars;
	RankAnim rankAnim;

	public EndObjectRace(int distance, int stars, FishStage fishStage) {
		super(distance, stars, fishStage);
		Prefs prefs = PrefsCollector.get();
		exScore = prefs.scoreRace;
	}

	@Override
	public int getScore() {
		// For example, 1200 m and 35 stars give 1235, which RankAnim.getRanki maps to index 7
		// because the score is at least 1200 and below 1300.
		return distance + stars;
	}

	@Override
	public boolean newRecord() {
		// Strict comparison, so matching the old best exactly does not count as a new record.
		return exScore < getScore();
	}

	@Override
	public boolean noTitle() {
		return title == null;
	}

	@Override
	public void showTitle() {
		int margin = (width / 25);
		int score = getScore();
		boolean isNewRecord = exScore < score;
		String shareTXT = String.format(Game.getResString(R.string.res_share_txt_highscore_race), score,
				RankAnim.getRank(score), "http://share.example/app");
		title = makeTitle((isNewRecord ? R.string.res_new_record : R.string.good_job), isNewRecord, shareTXT, btn0);
		title.setCX(width / 2).setY(Game.scalei(10));

		// Creates the counter that onAction feeds, so showTitle must run before onAction can move
		// past its first step.
		bgScore = new BgScore(0, width - Game.getBitmap(4).getWidth() - margin, marginTop);
	}

	@Override
	public void onAction(float ax, float ay) {
		super.onAction(ax, ay);
		long t = Clock.eleapsedTime;
		boolean force = TouchScreen.eventDown;
		long delay = 500;

		// Rows are spread evenly between marginTop and half a button height above yBtn. Dividing
		// by 4 leaves room for the distance row at oy, the stars row at oy+dy and the rank at
		// oy+2dy.
		int btnH = height / 4;
		int btnW = width * 3 / 4;
		int xl = width / 18 + Game.scalei(10);
		int xs = width / 3 + Game.scalei(10);
		int dy = (yBtn - marginTop - btnH / 2) / (4);
		int oy = marginTop + dy;
		int es = width / 12 + Game.scalei(10);
		// The button is built once, on the first call; it is only shown when it is assigned to btn
		// at the last step.
		if (btn0 == null) {
			btn0 = new BtnTxtImprove(R.string.res_improve_your_score, width / 2, yBtn, btnW, btnH) {
				@Override
				protected void onPress() {
					App.btnPress();
					// Restarts the stage for a new run.
					EndObjectRace.this.fishStage.reset();
				}
			};
		}

		// A branch runs only when its row is missing and the previous element's animation is over
		// or a touch forces it. The else chain lets at most one step run per call.
		if (title != null && (force || !title.inAnim) && distanceText == null) {
			icone_distance = Game.getBitmap(83);

			distanceText = new TxtLabels(distanceStr);
			distanceText.setSCX((int) (xl + distanceText.textWidth / 2.0f)).setX(xl).setY(oy).setMaxWidth(width / 2);

			distanceScoreText = new TxtLabels(distance + "m");
			distanceScoreText.setSCX((int) (xs + distanceScoreText.textWidth / 2.0f)).setX(xs).setY(oy).setMaxWidth(es);

		} else

		if (distanceText != null && (force || !distanceText.inAnim) && StarsText == null) {
			// The first pass after the row appears adds the distance to the counter. Later passes
			// wait until 500 ms have gone by since the counter's last update before building the
			// next row.
			if (scoredDistance && t - bgScore.lastScoreUpdate > delay) {
				icone_star = Game.getBitmap(82);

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
			if (StarsText != null && (force || !StarsText.inAnim) && btn == null) {
				if (scoredStars && t - bgScore.lastScoreUpdate > delay) {
					btn = btn0;
					// The rank comes from the counter's total rather than getScore, and is placed
					// in the third row slot.
					rankAnim = new RankAnim(bgScore.getScore(), oy + dy * 2);
					super.showBtn(1500);
				} else if (!scoredStars) {
					bgScore.incrementScore(stars);
					scoredStars = true;
					bgScore.drawStar();
				}
			}
		}

	}

	@Override
	public void onRender(float ax, float ay) {
		super.onRender(ax, ay);
		if (bgScore != null)
			bgScore.onRender();

		if (title != null)
			title.onRender();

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

		if (rankAnim != null)
			rankAnim.onRender();

		// icone_distance is only set in the same step that creates distanceText, and icone_star in
		// the step that creates starsScoreText. The rows they are centred on therefore already
		// exist.
		if (icone_distance != null)
			Game.drawBitmap(icone_distance, Game.scalei(5),
					distanceText.topY + distanceText.textHeight / 2.0f - icone_distance.getHeight() / 2);

		if (icone_star != null)
			Game.drawBitmap(icone_star, Game.scalei(5),
					starsScoreText.topY + starsScoreText.textHeight / 2.0f - icone_star.getHeight() / 2);

	}
}
