// Stand-in for Bukkit's Scoreboard.
package org.bukkit.scoreboard;

import java.util.EnumMap;
import java.util.Map;

public class Scoreboard {
	final Map<DisplaySlot, Objective> shown = new EnumMap<>(DisplaySlot.class);

	/**
	 * Names are neither checked nor stored; Bukkit rejects duplicates.
	 */
	public Objective registerNewObjective(String name, String criteria) {
		return new Objective(this);
	}

	public Objective getObjective(DisplaySlot slot) { return shown.get(slot); }
}
