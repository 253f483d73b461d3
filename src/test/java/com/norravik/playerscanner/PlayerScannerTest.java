/*
 * Tests the PlayerScanner plugin on the stub Bukkit classes: each test builds a fresh server,
 * enables the plugin and places a permitted viewer at the origin. Players join by entering the
 * online list and the command goes through onCommand. The scheduler is ticked by hand before the
 * viewer's sidebar, messages and scoreboard are checked.
 */
package com.norravik.playerscanner;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.Before;
import org.junit.Test;

public class PlayerScannerTest {
	private Server server;
	private PlayerScanner plugin;
	private Scoreboard mainScoreboard;
	private Player viewer;

	@Before
	public void enable() {
		// Must run first: the Server constructor becomes Bukkit's server, and each new Player
		// takes its starting scoreboard through Bukkit, so all of them share this main board.
		server = new Server();
		mainScoreboard = server.getScoreboardManager().getMainScoreboard();
		plugin = new PlayerScanner();
		plugin.onEnable();
		// Yaw and pitch 0 give direction (0, 0, 1), so players at x near 0 and positive z lie
		// straight ahead.
		viewer = join("Viewer", 0, 0);
		viewer.addPermission("playerscanner.use");
	}

	private Player join(String name, double x, double z) {
		Player player = new Player(name, new Location(x, 64, z, 0, 0));
		server.getOnlinePlayers().add(player);
		return player;
	}

	private boolean toggle(CommandSender sender) {
		return plugin.onCommand(sender, new Command("playerscanner"), "playerscanner", new String[0]);
	}

	/**
	 * Runs each repeating task that falls due within five ticks, and returns null when the sidebar
	 * slot is empty.
	 */
	private Objective scan(Player player) {
		for (int i = 0; i < 5; i++) {
			server.getScheduler().tick();
		}
		return player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
	}

	private ItemStack item(Material type, String displayName) {
		ItemStack item = new ItemStack(type);
		item.getItemMeta().setDisplayName(displayName);
		return item;
	}

	@Test
	public void toggleSwitchesOnThenOffForPermittedPlayersOnly() {
		join("Target", 0, 5);
		assertTrue(toggle(viewer));
		assertEquals("§oTarget", scan(viewer).getDisplayName());
		assertTrue(toggle(viewer));
		assertSame(mainScoreboard, viewer.getScoreboard());
		assertNull(scan(viewer));
		assertEquals(Arrays.asList("§bENABLED your playerscanner.", "§bDISABLED your playerscanner."), viewer.getMessages());

		Player unpermitted = join("Unpermitted", 0, -5);
		assertFalse(toggle(unpermitted));
		assertNull(scan(unpermitted));
		assertTrue(unpermitted.getMessages().isEmpty());

		final List<String> told = new ArrayList<>();
		CommandSender console = new CommandSender() {
			public void sendMessage(String message) { told.add(message); }
			public boolean hasPermission(String permission) { return true; }
		};
		// Even with every permission, a non-player sender is expected to be refused with this
		// message.
		assertFalse(toggle(console));
		assertEquals(Arrays.asList("Only a player can toggle his playerscanner."), told);
	}

	@Test
	public void showsTheNearerOfTwoPlayersInSightWithAllTheirEquipment() {
		join("Far", 0, 12);
		// Near at (1, 5) is about 5.10 blocks away and Far at (0, 12) is 12, both ahead, so Near
		// is expected.
		Player near = join("Near", 1, 5);
		near.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
		near.getEquipment().setHelmet(new ItemStack(Material.IRON_HELMET));
		toggle(viewer);
		Objective sidebar = scan(viewer);
		assertEquals("§oNear", sidebar.getDisplayName());
		// Objective keys scores by entry text, so the trailing §3, §4 and §5 keep the three
		// empty-slot lines apart.
		assertEquals(Arrays.asList("§bEquipped:", "DIAMOND_SWORD", "§bHelmet:", "IRON_HELMET", "§bChestplate:", "§7<None>§3",
				"§bLeggings:", "§7<None>§4", "§bBoots:", "§7<None>§5"), sidebar.getEntries());
	}

	@Test
	public void ignoresPlayersOffTheConeOrTooFarAndGivesTheMainScoreboardBack() {
		// Aside sits about 45 degrees off the viewing line and Distant 25 blocks out, and neither
		// should take the viewer off the main scoreboard.
		join("Aside", 6, 6);
		join("Distant", 0, 25);
		toggle(viewer);
		scan(viewer);
		assertSame(mainScoreboard, viewer.getScoreboard());

		Player seen = join("Seen", 0, 8);
		assertEquals("§oSeen", scan(viewer).getDisplayName());
		// Once off the online list, Seen no longer appears in getNearbyEntities.
		server.getOnlinePlayers().remove(seen);
		scan(viewer);
		assertSame(mainScoreboard, viewer.getScoreboard());
	}

	@Test
	public void wrapsNamesInTheirColourAndCutsTheLongestSectionToFifteenLines() {
		Player target = join("Target", 0, 5);
		target.setItemInHand(item(Material.DIAMOND_SWORD, "§6Blade of the Northern Wind"));
		target.getEquipment().setHelmet(item(Material.IRON_HELMET, "Crown of the seven kings who ruled the old north before the long winter came upon them"));
		toggle(viewer);
		// In lines of at most 16 characters, as expected here, the helmet name needs six lines, 16
		// rows in all; the expected 15 rows keep five and end the last with ...
		assertEquals(Arrays.asList("§bEquipped:", "§6Blade of the", "§6Northern Wind", "§bHelmet:", "Crown of the", "seven kings who",
				"ruled the old", "north before the", "long winter c...", "§bChestplate:", "§7<None>§3", "§bLeggings:", "§7<None>§4",
				"§bBoots:", "§7<None>§5"), scan(viewer).getEntries());
	}
}
