/*
 * Android application entry for the game: configures engine parameters, loads every sound effect
 * and registers the stages once at engine start, and exposes static helpers the rest of the game
 * calls for sounds, ads, stage switching, store links and sharing. The sound fields are null until
 * onEngineInitialize has run, so the snd* methods depend on that order. Stages are addressed as
 * the AllStages ordinal plus one, both when setting the first stage and when switching later.
 */
package com.jalreto.game.Dolphin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.gameParams.GameParams.GameMode;
import com.jalreto.game.Dolphin.objects.decors.Obstacle;
import com.jalreto.game.Dolphin.objects.endGame.EndObject;
import com.jalreto.game.Dolphin.stages.AllStages;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.Dolphin.stages.HomeStage;
import com.jalreto.game.Dolphin.stages.StageGameModes;
import com.jalreto.game.Dolphin.stages.StageHighScores;
import com.jalreto.game.Dolphin.stages.StageSettings;
import com.jalreto.game.engine.AdLayoutAdsKit;
import com.jalreto.game.engine.AdManager;
import com.jalreto.game.engine.AdProvider;
import com.jalreto.game.engine.AdType;
import com.jalreto.game.engine.AppParameters;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameApplication;
import com.jalreto.game.engine.GameRate;
import com.jalreto.game.engine.Sound;
import com.jalreto.game.engine.StageManager;

public class App extends GameApplication {

	public static AdLayoutAdsKit adBanner;
	public static AdLayoutAdsKit adSquare;

	/**
	 * Timing state for sndOnStar, in Clock.eleapsedTime units: when the last star arrived, when a
	 * star sound last played, and which sound index comes next.
	 */
	private static long lastStarPlayed = 0;
	private static long lastStar = 0;
	private static int lastStarSound = 0;

	private static Sound btnPress;
	private static Sound sndOnStar[];
	private static Sound sndOnRing;
	private static Sound sndOnObstacle1;
	private static Sound sndOnObstacle2;
	private static Sound sndOnJmp;
	private static Sound sndOnEndJmp;
	private static Sound sndOnDblJmp;
	private static Sound sndGoodJob;
	private static Sound sndNewRecord;
	private static Sound sndTimeIsUp;
	private static Sound sndCountDown;
	private static Sound sndStart;
	private static Sound sndSeagull;
	private static Sound sndAirAlert;
	private static Sound sndLife;
	private static Sound sndBoulet;
	private static Sound sndAimant;
	private static Sound sndRespirationFail;
	private static Sound sndScore;

	public static void showBanner() {
		if (adBanner != null)
			adBanner.show();
	}

	public static void showSquare() {
		if (adSquare != null)
			adSquare.show();
	}

	public static void hideBanner() {
		if (adBanner != null)
			adBanner.hide();
	}

	public static void hideSquare() {
		if (adSquare != null)
			adSquare.hide();
	}

	/**
	 * Picks a smart banner on tablets and a standard banner otherwise, then places the square ad
	 * at the right, with its left margin at the display width minus 300 dp minus 1.
	 */
	public static void onCreateAdViews() {
		if (Game.isBigTablet()) {
			AdManager.add(adBanner = new AdLayoutAdsKit(AdType.SMARTBANNER,
					AdProvider.ADMOBMEDIATION,
					"YOUR_ADMOB_BIG_TABLET_BANNER_UNIT_ID"));
		} else if (Game.isTablet()) {
			AdManager.add(adBanner = new AdLayoutAdsKit(AdType.SMARTBANNER,
					AdProvider.ADMOBMEDIATION,
					"YOUR_ADMOB_TABLET_BANNER_UNIT_ID"));
		} else {
			AdManager.add(adBanner = new AdLayoutAdsKit(AdType.BANNER,
					AdProvider.ADMOBMEDIATION,
					"YOUR_ADMOB_BANNER_UNIT_ID"));
		}
		AdManager.add(adSquare = new AdLayoutAdsKit(AdType.SQUARE,
				AdProvider.ADMOBMEDIATION,
				"YOUR_ADMOB_SQUARE_UNIT_ID"));
		int rightBase = (int) (Game.getDisplayWidth() - Game.dpi(300) - 1);
		int topBase;
		// On displays taller than 500 dp the 270 dp square is centred vertically; shorter ones pin
		// it to the bottom edge.
		if (Game.getDisplayHeight() > Game.dpi(500)) {
			topBase = (int) ((Game.getDisplayHeight() - Game.dpi(270)) / 2);
		} else {
			topBase = (int) (Game.getDisplayHeight() - Game.dpi(270) - 1);
		}
		adSquare.setMarginLeft(rightBase);
		adSquare.setMarginTop(topBase);
	}

	public static void btnPress() {
		btnPress.play();
	}

	/**
	 * Plays a rising sequence of star sounds for rapid pickups: stars within 150 ms of the last
	 * played sound are muted but still extend the streak, a gap over 1000 ms restarts at the first
	 * sound, and the index sticks at the fifth. For example, after a long pause, stars at 5000,
	 * 5100 and 5300 play index 0, skip, then play index 1.
	 */
	public static void sndOnStar() {
		long now = Clock.eleapsedTime;
		if (now - lastStar > 1000) {
			lastStarSound = 0;
		}
		if (now - lastStarPlayed < 150) {
			lastStar = now;
			return;
		}
		lastStar = now;
		lastStarPlayed = now;
		sndOnStar[Math.min(sndOnStar.length - 1, lastStarSound)].play();
		lastStarSound++;
	}

	public static void sndOnRing() {
		sndOnRing.play();
	}

	/**
	 * Kind 0 obstacles use the first impact sound; any other kind uses the second.
	 */
	public static void sndOnObstacle(Obstacle o) {
		if (o.kind == 0)
			sndOnObstacle1.play();
		else
			sndOnObstacle2.play();
	}

	public static void sndOnJmp() {
		sndOnJmp.play();
	}

	public static void sndOnEndJmp() {
		sndOnEndJmp.play();
	}

	public static void sndOnDblJmp() {
		sndOnDblJmp.play();
	}

	public static void sndGoodJob() {
		sndGoodJob.play();
	}

	public static void sndLife() {
		sndLife.play();
	}

	public static void sndAimant() {
		sndAimant.play();
	}

	public static void sndBoulet() {
		sndBoulet.play();
	}

	public static void sndRespirationFail() {
		sndRespirationFail.play();
	}

	public static void sndNewRecord() {
		sndNewRecord.play();
	}

	public static void sndTimeIsUp() {
		sndTimeIsUp.play();
	}

	public static void sndGo() {
		sndCountDown.play();
	}

	public static void sndScore() {
		sndScore.play();
	}

	public static void sndAirAlert() {
		sndAirAlert.play();
	}

	public static void sndSeagull() {
		sndSeagull.play();
	}

	public static void sndStart() {
		sndStart.play();
	}

	@Override
	public void onEngineInitialize() {
		super.onEngineInitialize();
		modCommon.Log_d("APP.INITIALIZE");

		// Loading runs only while the stage count differs from the AllStages count, so a repeated
		// engine initialisation does not add the stages a second time.
		if (StageManager.getStageCount() != AllStages.values().length) {

			btnPress = Game.getSound(R.raw.btnpress);

			sndOnStar = new Sound[] { Game.getSound(R.raw.ons1),
					Game.getSound(R.raw.ons2), Game.getSound(R.raw.ons3),
					Game.getSound(R.raw.ons4), Game.getSound(R.raw.ons5) };

			sndOnRing = Game.getSound(R.raw.onring);
			sndOnObstacle1 = Game.getSound(R.raw.onob1);
			sndOnObstacle2 = Game.getSound(R.raw.onob2);
			sndOnJmp = Game.getSound(R.raw.onjmp);
			sndOnEndJmp = Game.getSound(R.raw.onendjmp);
			sndOnDblJmp = Game.getSound(R.raw.ondbljmp);
			sndGoodJob = Game.getSound(R.raw.goodjob);
			sndNewRecord = Game.getSound(R.raw.record);
			sndTimeIsUp = Game.getSound(R.raw.tiu);
			sndCountDown = Game.getSound(R.raw.countdown);
			sndStart = Game.getSound(R.raw.go);
			sndSeagull = Game.getSound(R.raw.seagull);
			sndAirAlert = Game.getSound(R.raw.airalert);
			sndScore = Game.getSound(R.raw.score);
			sndLife = Game.getSound(R.raw.sndlife);
			sndAimant = Game.getSound(R.raw.sndaimant);
			sndBoulet = Game.getSound(R.raw.sndboulet);
			sndRespirationFail = Game.getSound(R.raw.sndrespirationfail);

			// Added in the order that the AllStages ordinal plus one addresses; inserting a stage
			// here shifts the number of every later one.
			addStage(new HomeStage());
			addStage(new StageGameModes());
			addStage(new FishStage(GameMode.Child));
			addStage(new FishStage(GameMode.Race));
			addStage(new FishStage(GameMode.TimeAttack));
			addStage(new StageHighScores());
			addStage(new StageSettings());
			setFirstStage(AllStages.MenuStage.ordinal() + 1);
			hideBanner();
		}
	}

	/**
	 * The stored preference wins; without one, HD defaults on only for SDK 8 or later on an HD
	 * device.
	 */
	public static boolean getHDGraphics() {
		return Game.getPrefBoolean("hdgraphics", modCommon.sdkVersion() >= 8
				&& Game.isHD());
	}

	public static void setHDGraphics(boolean value) {
		Game.setPrefBoolean("hdgraphics", value);
	}

	public static void exit() {
		Game.Quit();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Game.setRate(GameRate.faster);
	}

	public static void showFacebookPage() {
		Game.showFacebookPage();
	}

	/**
	 * Buffer size, asset pack and drawing multiplier all follow the HD setting: 720x480 with pack
	 * HD and multiplier 1.5 (720 / 480), otherwise 480x320 with the default pack and 1.0, keeping
	 * the same 3:2 shape.
	 */
	@Override
	public AppParameters onCreateParameters() {
		AppParameters p = new AppParameters() {

			@Override
			public int getBufferWidth() {
				return (App.getHDGraphics()) ? 720 : 480;
			}

			@Override
			public int getBufferHeight() {
				return (App.getHDGraphics()) ? 480 : 320;
			}

			@Override
			public int getColorMode() {
				return (modCommon.sdkVersion() > 4) ? 2 : 1;
			}

			@Override
			public String getPack() {
				return (App.getHDGraphics()) ? "HD" : "";
			}
		};

		p.USE_DPAD_FOCUS = true;
		p.DEFAULT_KEEPSCREENON_ENABLED = true;

		p.LINK_MARKET_CUSTOM = "-Dolphin";
		p.ADS_ALIGNEMENT = 12;
		p.ANALYTICS_ENABLED = true;
		p.ANALYTICS_CHANNEL = "YOUR_ANALYTICS_TRACKING_ID";

		p.ADMOB_MEDIATION_ID = "YOUR_ADMOB_MEDIATION_ID";
		p.ADMOB_MEDIATION_ID2 = "YOUR_ADMOB_MEDIATION_ID2";

		// Engine mode and orientation depend on the Android SDK level: mode 1 from SDK 11, sensor
		// landscape from SDK 14, while earlier versions leave orientation unspecified.
		if (Game.getAndroidSDKVersion() >= 11) {
			p.DEFAULT_ENGINE_MODE = 1;
		} else {
			p.DEFAULT_ENGINE_MODE = 0;
		}

		if (Game.getAndroidSDKVersion() < 14) {
			p.APP_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		} else {
			p.APP_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		}

		Game.setMultiplier(App.getHDGraphics() ? 1.5f : 1.0f);

		p.AOTD_BGCOLOR = 0xFF0044AC;
		return p;
	}

	/**
	 * Race is always offered; Child and TimeAttack unlock once a nonzero Race score is stored.
	 */
	public static boolean testStage(GameMode mode) {
		boolean showButton = false;
		Prefs prefs = PrefsCollector.get();
		switch (mode) {
		case Child:
			showButton = (prefs.scoreRace != 0);
			break;
		case Race:
			showButton = true;
			break;
		case TimeAttack:
			showButton = (prefs.scoreRace != 0);
			break;
		}
		return showButton;
	}

	/**
	 * Maps a game mode to its stage; any mode not listed leaves the current stage unchanged.
	 */
	public static void setStage(GameMode mode) {
		switch (mode) {
		case Child:
			setStage(AllStages.ChildGameStage);
			break;
		case Race:
			setStage(AllStages.RaceGameStage);
			break;
		case TimeAttack:
			setStage(AllStages.TimeAttackGameStage);
			break;
		default:
			break;
		}
	}

	/**
	 * Engine stage numbers are the enum ordinal plus one, matching setFirstStage.
	 */
	public static void setStage(AllStages stage) {
		Game.setStage(stage.ordinal() + 1);
	}

	/**
	 * Opens the store entry com.jalreto.game.<app> with a URL-encoded referrer naming source,
	 * medium and campaign; for example promotion("Dolphin", "more_games") with ref R appends
	 * &referrer=utm_source%3DR%26utm_medium%3DR%20Home%26utm_campaign%3DR%20more_games.
	 */
	public static void promotion(String app, String screen) {
		String ref = Game.getParameters().GGADS_APP_NAME;
		modCommon.openMarket(Game.getContext(), "com.jalreto.game." + app
				+ "&referrer=utm_source%3D" + ref + "%26utm_medium%3D" + ref
				+ "%20Home%26utm_campaign%3D" + ref + "%20" + screen);
	}

	public static void marketOtherGames() {
		promotion("Dolphin", "more_games");
	}

	public static void backToMenu() {
		setStage(AllStages.MenuStage);
	}

	/**
	 * Logs the share event, then offers the end-of-game text from EndObject.shareTXT through the
	 * system share chooser, titled with the app name.
	 */
	public static void share_highscore() {
		Analytics.analytics("Share/HighScore");
		String app_name = Game.getResString(R.string.app_name);
		Context c = Game.getContext();
		String title = String.format(
				Game.getResString(R.string.res_share_title), app_name);
		Intent intent = new Intent(android.content.Intent.ACTION_SEND, null);
		intent.putExtra(Intent.EXTRA_TEXT, EndObject.shareTXT);
		intent.setType("text/*");
		c.startActivity(Intent.createChooser(intent, title));
	}

	/**
	 * Like share_highscore, but sends the res_share_txt template filled with the app name and the
	 * link.
	 */
	public static void share() {
		Analytics.analytics("Share");

		String app_name = Game.getResString(R.string.app_name);
		String link = "http://share.example/app";
		Context c = Game.getContext();
		String title = String.format(
				Game.getResString(R.string.res_share_title), app_name);
		String txt = String.format(Game.getResString(R.string.res_share_txt),
				app_name, link);
		Intent intent = new Intent(android.content.Intent.ACTION_SEND, null);
		intent.putExtra(Intent.EXTRA_TEXT, txt);
		intent.setType("text/*");
		c.startActivity(Intent.createChooser(intent, title));
	}
}
