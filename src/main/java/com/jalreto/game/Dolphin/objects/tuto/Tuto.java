/*
 * Drives the in-game tutorial: up to three TutoPic panels, with at most one active at a time
 * through current, and an optional Arrows overlay. A panel makes itself current when a show method
 * matches one of its flags. It clears current when its steps end, and it may create the arrows
 * first. Each frame the game calls onAction and onRender, which serve the active panel first and
 * otherwise the arrows. onAction can also drop the game's tuto reference.
 */
package com.jalreto.game.Dolphin.objects.tuto;

import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.gameParams.GameParams;
import com.jalreto.game.Dolphin.objects.Respiration;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

public class Tuto {
	
	TutoPic base;
	TutoPic bonus;
	TutoPic collect;
	TutoPic current;
	Arrows arrows;

	public boolean star;
	public boolean ring;
	public boolean life;	
	public boolean obstacle;
	public boolean aimant;
	public boolean boulet;
		
	public Tuto(GameParams.GameMode gm) {
		// Time Attack builds only the base panel, here with its ring flag set, while other modes
		// add the bonus and collect panels. The seven booleans are, in order, gone, star, ring,
		// life, obstacle, aimant and boulet.
		if (GameParams.GameMode.TimeAttack.equals(gm)) {
			base = new TutoPic(Game.getBitmap(79), 3, this, true, false, true, false, false, false, false);
			base.setStrs(new String[] {Game.getResString(R.string.swim), Game.getResString(R.string.jump), Game.getResString(R.string.collect)});
		} else {		
			base = new TutoPic(Game.getBitmap(76), 3, this, true, false, false, false, false, false, false);
			if (GameParams.GameMode.Race.equals(gm)) {
				// Race mode follows the base panel with the arrow overlay.
				base.showArrows = true;
			}
			bonus = new TutoPic(Game.getBitmap(77), 2, this, false, false, false, false, false, true, true);
			collect = new TutoPic(Game.getBitmap(78), 3, this, false, true, false, true, true, false, false);
			
			base.setStrs(new String[] {Game.getResString(R.string.swim), Game.getResString(R.string.breath), Game.getResString(R.string.jump)});
			bonus.setStrs(new String[] {Game.getResString(R.string.res_catch), Game.getResString(R.string.dodge)});
			collect.setStrs(new String[] {Game.getResString(R.string.collect), Game.getResString(R.string.take), Game.getResString(R.string.avoid)});
		}
		
	}

	public boolean onAction(Respiration resp, FishStage game) {
		if (current != null) {
			// The panel may clear current during this call, and that is the moment the paused
			// breathing resumes.
			current.onAction();
			if (current == null && resp != null) {
				resp.endPause();
			}
			return true;
		} else if (arrows != null && arrows.onAction(resp)) {
			return true;
		} 
		// Only the constructor sets the gone flags, so with the panels built here this holds only
		// in Time Attack, where base alone exists.
		if ((base == null || base.gone) && (bonus == null || bonus.gone) && (collect == null || collect.gone)) {
			game.tuto = null;
		}
		return false;
	}

	public void onRender() {
		if (current != null) {
			current.onRender();
		} else if (arrows != null) {
			arrows.onRender();
		}
	}

	public void showStar() {
		star = true;
		if (base != null) base.showStar();
		if (bonus != null) bonus.showStar();
		if (collect != null) collect.showStar();
	}	
	
	public void showRing() {
		ring = true;
		if (base != null) base.showStar();
		if (bonus != null) bonus.showStar();
		if (collect != null) collect.showStar();
	}

	public void showLife() {
		life = true;
		if (base != null) base.showStar();
		if (bonus != null) bonus.showStar();
		if (collect != null) collect.showStar();
	}	
	
	public void showObstacle() {
		obstacle = true;
		if (base != null) base.showStar();
		if (bonus != null) bonus.showStar();
		if (collect != null) collect.showStar();
	}	
	
	public void showAimant() {
		aimant = true;
		if (base != null) base.showAimant();
		if (bonus != null) bonus.showAimant();
		if (collect != null) collect.showAimant();
	}
	
	public void showBoulet() {
		boulet = true;
		if (base != null) base.showBoulet();
		if (bonus != null) bonus.showBoulet();
		if (collect != null) collect.showBoulet();
	}
	
	/**
	 * Activates each panel built with the gone flag, even one that was already shown; if several
	 * qualify, the last one becomes current.
	 */
	public void gone() {
		if (base != null) base.showGone();
		if (bonus != null) bonus.showGone();
		if (collect != null) collect.showGone();
	}	
	
	

}
