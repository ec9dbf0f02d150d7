/*
 * Lets a stage swap its focus bag for an empty one with save(), then put the stored one back with
 * restore().
 */
package com.jalreto.game.Dolphin.stages;

import com.jalreto.game.engine.FocusBag;
import com.jalreto.game.engine.GameStage;

public abstract class FocusChangeable extends GameStage {

	FocusBag savedFocus;

	public void save() {
		this.savedFocus = this._foucs;
		this._foucs = new FocusBag();
	}

	public void restore() {
		this._foucs = this.savedFocus;
	}

}
