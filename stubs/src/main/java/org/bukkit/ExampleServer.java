// Stand-in for a Bukkit server's start: two players join, one types /playerscanner.
package org.bukkit;

import java.util.Properties;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

public class ExampleServer {
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		// The file is read as Java properties, not as YAML the way a Bukkit server reads it.
		Properties pluginYml = new Properties();
		pluginYml.load(ExampleServer.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(pluginYml.getProperty("main")).newInstance();
		plugin.onEnable();

		Player alex = new Player("Alex", new Location(0, 64, 0, 0, 0));
		Player steve = new Player("Steve", new Location(1, 64, 8, 0, 0));
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
		sword.getItemMeta().setDisplayName("§6Sword of the Northern Wind");
		steve.setItemInHand(sword);
		steve.getEquipment().setHelmet(new ItemStack(Material.IRON_HELMET));
		steve.getEquipment().setChestplate(new ItemStack(Material.IRON_CHESTPLATE));
		server.getOnlinePlayers().add(alex);
		server.getOnlinePlayers().add(steve);

		alex.addPermission("playerscanner.use");
		plugin.onCommand(alex, new Command("playerscanner"), "playerscanner", new String[0]);
		for (int i = 0; i < 10; i++) {
			server.getScheduler().tick();
		}

		alex.getMessages().forEach(System.out::println);
		Objective sidebar = alex.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		System.out.println(sidebar.getDisplayName());
		sidebar.getEntries().forEach(System.out::println);
	}
}
