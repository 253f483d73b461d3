// Stand-in for Bukkit's Objective.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
	private final Scoreboard scoreboard;
	private final Map<String, Score> scores = new HashMap<>();
	private String displayName;

	Objective(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public void setDisplaySlot(DisplaySlot slot) { scoreboard.shown.put(slot, this); }
	public String getDisplayName() { return displayName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }

	public Score getScore(OfflinePlayer player) {
		return scores.computeIfAbsent(player.getName(), name -> new Score());
	}

	/**
	 * Not a Bukkit Objective method: it lists entry names, highest score first.
	 */
	public List<String> getEntries() {
		List<String> entries = new ArrayList<>(scores.keySet());
		entries.sort((a, b) -> scores.get(b).score - scores.get(a).score);
		return entries;
	}
}
