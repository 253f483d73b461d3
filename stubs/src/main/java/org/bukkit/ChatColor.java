// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only AQUA exists here; Bukkit defines every colour and format code.
	 */
	AQUA('b');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	public static String getLastColors(String string) {
		String colors = "";
		for (int i = 0; i < string.length() - 1; i++) {
			if (string.charAt(i) == '§') {
				char code = string.charAt(i + 1);
				if ("0123456789abcdefr".indexOf(code) >= 0) {
					colors = "§" + code;
				} else if ("klmno".indexOf(code) >= 0) {
					colors += "§" + code;
				}
			}
		}
		return colors;
	}

	public static String stripColor(String string) {
		return string.replaceAll("§.", "");
	}
}
