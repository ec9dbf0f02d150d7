/*
 * Builds a fixed table of 37 achievements and decides at construction time which are done, by
 * comparing thresholds against the player's best stats read from PrefsCollector. The static
 * methods record those stats after each game, keeping only the maximum per field and saving
 * immediately, so a new Achievments object reflects them. Integral achievements are evaluated from
 * the done flags of entries already built, so they must be created after the achievements they
 * summarise.
 */
package com.jalreto.game.Dolphin;

import com.jalreto.game.Dolphin.gameParams.GameParams;
import com.jalreto.game.Dolphin.gameParams.GameParams.GameMode;
import com.jalreto.game.Dolphin.objects.endGame.RankAnim;
import com.jalreto.game.engine.Game;

public class Achievments {
	
	/**
	 * One achievement; it reads stats and sibling entries through its owning Achievments, and
	 * gameMode, when non-null, is the stage that run() opens.
	 */
	public class Achievment {
		
		public String name;
		public String description;
		/**
		 * Starts false. The need* threshold methods can only set it, and need can only clear it, so
		 * thresholds must be applied before dependency checks; needAll sets it from the others.
		 */
		public boolean done;
		public Kind type;
		Achievments global;
		public GameMode gameMode;
		
		/**
		 * Threshold checks are inclusive against the best recorded value: with nbrLauch at 30,
		 * needLauchGame(30) marks done but needLauchGame(50) leaves the flag unchanged.
		 */
		public void needLauchGame(int x) {
			if(global.p.nbrLauch >= x)  {done = true;}
		}
		public void needScoreRace(int s) {if(global.p.scoreRace >= s)  {done = true;}}
		public void needCollectRace(int s) {if(global.p.collectRace >= s)  {done = true;}}
		public void needCollectTimeAttack(int s) {if(global.p.collectTimeAttack >= s)  {done = true;}}
		public void needScoreYoungFish(int s) {if(global.p.scoreYoung >= s)  {done = true;}} 
		public void need(Achievment o) {if (!o.done) done = false;}
		/**
		 * Done only if no other entry of kind e is still pending; null slots are skipped, which
		 * covers the entries not yet constructed when this runs from the Achievments constructor.
		 */
		public void needAll(Kind e) {
			done = true;
			for (Achievment aI : global.achievments) 
				if (aI != null && !aI.done && aI.type.equals(e))  {done = false; break;}
			}
		/**
		 * Done only when every other entry is done, including the Integral ones; it is called for
		 * the last slot, when every slot is already filled.
		 */
		public void needAll() {
			done = true;
			for (Achievment aI : global.achievments) 
				if (!aI.done && aI != this)  {done = false; break;}
			}

		/**
		 * Resolves the name and description resource ids to strings before delegating.
		 */
		public Achievment(Achievments global, int name, int description, Kind type, GameParams.GameMode gameMode)
		   {
			this(global, Game.getResString(name), Game.getResString(description), type, gameMode);
		   }
		
		public Achievment(Achievments global, String name, String description, Kind type, GameParams.GameMode gameMode) {
			this.name = name;
			this.description = description;
			this.type = type;
			this.global = global;
			this.gameMode = gameMode;
		}
		
		/**
		 * Switches to the stage for gameMode and returns true, or returns false without changing
		 * stage when the achievement has no mode.
		 */
		public boolean run() {
			boolean ret = false;
			if (this.gameMode != null) {
				App.setStage(this.gameMode);
				ret = true;
			}
			return ret;
		}
		
	}	
	
	public static enum Kind {Scoring, Repetition, Collection, Integral}
	
	
	Prefs p;	
 
	public Achievment[] achievments;
	
	/**
	 * Slots are filled in order through the cursor k; each threshold call follows its constructor
	 * so that it targets the entry just created at k-1.
	 */
	public Achievments() {
		p = PrefsCollector.get();
		achievments = new Achievment[37];
		
		int k = 0;	
		achievments[k++] = new Achievment(this, R.string.achievment_0, R.string.achievment_desc_0, Kind.Repetition, null);
		achievments[k++] = new Achievment(this, R.string.achievment_1, R.string.achievment_desc_1, Kind.Repetition, null);
		achievments[k++] = new Achievment(this, R.string.achievment_2, R.string.achievment_desc_2, Kind.Repetition, null);
		
		achievments[0].needLauchGame(10);
		achievments[1].needLauchGame(30);
		achievments[2].needLauchGame(50);
		
		// One Scoring entry per rank, named from RankAnim.strs and described with that rank's
		// limit; 3 + ranks + 5 + 5 + 4 must equal 37, so RankAnim.limits needs exactly 20 entries
		// for the check below to pass.
		for (int i = 0; i < RankAnim.limits.length; i++)  {
			achievments[k++] = new Achievment(this, Game.getResString(RankAnim.strs[i]), String.format(Game.getResString(R.string.achievment_desc_rank), RankAnim.limits[i]), Kind.Scoring, GameMode.Race);
			achievments[k-1].needScoreRace(RankAnim.limits[i]);
		}
		achievments[k++] = new Achievment(this, R.string.achievment_8, R.string.achievment_desc_8, Kind.Collection, GameMode.Race);
		achievments[k-1].needCollectRace(500);
		
		achievments[k++] = new Achievment(this, R.string.achievment_9, R.string.achievment_desc_9, Kind.Collection, GameMode.Race);
		achievments[k-1].needCollectRace(750);
		
		achievments[k++] = new Achievment(this, R.string.achievment_10, R.string.achievment_desc_10, Kind.Collection, GameMode.Race);
		achievments[k-1].needCollectRace(1000);
		
		achievments[k++] = new Achievment(this, R.string.achievment_11, R.string.achievment_desc_11, Kind.Collection, GameMode.Race);
		achievments[k-1].needCollectRace(1500);
		
		achievments[k++] = new Achievment(this, R.string.achievment_12, R.string.achievment_desc_12, Kind.Collection, GameMode.Race);
		achievments[k-1].needCollectRace(3000);

		
		achievments[k++] = new Achievment(this, R.string.achievment_13, R.string.achievment_desc_13, Kind.Collection, GameMode.TimeAttack);
		achievments[k-1].needCollectTimeAttack(50);
		
		achievments[k++] = new Achievment(this, R.string.achievment_14, R.string.achievment_desc_14, Kind.Collection, GameMode.TimeAttack);
		achievments[k-1].needCollectTimeAttack(75);
		
		achievments[k++] = new Achievment(this, R.string.achievment_15, R.string.achievment_desc_15, Kind.Collection, GameMode.TimeAttack);
		achievments[k-1].needCollectTimeAttack(100);
		
		achievments[k++] = new Achievment(this, R.string.achievment_16, R.string.achievment_desc_16, Kind.Collection, GameMode.TimeAttack);
		achievments[k-1].needCollectTimeAttack(250);
		
		achievments[k++] = new Achievment(this, R.string.achievment_17, R.string.achievment_desc_17, Kind.Collection, GameMode.TimeAttack);
		achievments[k-1].needCollectTimeAttack(500);
		
		// The Integral entries come after all Repetition, Scoring and Collection entries, so their
		// needAll checks see final flags.
		achievments[k++] = new Achievment(this, R.string.achievment_18, R.string.achievment_desc_18, Kind.Integral, null);
		achievments[k-1].needAll(Kind.Repetition);
		
		achievments[k++] = new Achievment(this, R.string.achievment_19, R.string.achievment_desc_19, Kind.Integral, null);
		achievments[k-1].needAll(Kind.Scoring);
		
		achievments[k++] = new Achievment(this, R.string.achievment_20, R.string.achievment_desc_20, Kind.Integral, null);
		achievments[k-1].needAll(Kind.Collection);

		achievments[k++] = new Achievment(this, R.string.achievment_21, R.string.achievment_desc_21, Kind.Integral, null);
		achievments[k-1].needAll();
		
		// Fails construction if the number of entries created differs from the array size.
		if (k != achievments.length) throw new RuntimeException();
	}
	
	/**
	 * Counts one game launch and persists it; needLauchGame compares against this counter.
	 */
	public static void incrementGame() {
		Prefs prefs = PrefsCollector.get();
		prefs.nbrLauch ++ ;
		PrefsCollector.save();
	}
	
	public static void scoreChild(int metter,int score, int collect) {
		Prefs prefs = PrefsCollector.get();
		prefs.metterYoung = Math.max(prefs.metterYoung, metter);
		prefs.scoreYoung = Math.max(prefs.scoreYoung, metter);
		PrefsCollector.save();
	}
	
	/**
	 * Each stat keeps the best value seen across games, so a worse run never lowers it.
	 */
	public static void score(int metter,int score, int collect) {
		Prefs prefs = PrefsCollector.get();
		prefs.collectRace = Math.max(prefs.collectRace, collect);
		prefs.metterRace = Math.max(prefs.metterRace, metter);
		prefs.scoreRace = Math.max(prefs.scoreRace, metter);
		PrefsCollector.save();
	}
	
	public static void scoreTimeAttack(int metter,int score, int collect, long time) {
		Prefs prefs = PrefsCollector.get();
		prefs.collectTimeAttack = Math.max(prefs.collectTimeAttack, collect);
		prefs.timeTimeAttack = Math.max(prefs.timeTimeAttack, time);
		prefs.metterTimeAttack = Math.max(prefs.metterTimeAttack, metter);
		prefs.scoreTimeAttack = Math.max(prefs.scoreTimeAttack, metter);
		PrefsCollector.save();
	}
	
}
