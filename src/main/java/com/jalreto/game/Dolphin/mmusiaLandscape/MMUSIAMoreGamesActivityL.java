/*
 * Subclass of MMUSIAMoreGamesActivity that declares no members, so it inherits all of its
 * behaviour unchanged.
 */
package com.jalreto.game.Dolphin.mmusiaLandscape;

import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

public class MMUSIAMoreGamesActivityL extends MMUSIAMoreGamesActivity {
}
