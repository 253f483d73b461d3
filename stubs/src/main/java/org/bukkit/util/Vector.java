// Stand-in for Bukkit's Vector.
package org.bukkit.util;

public class Vector {
	/**
	 * Fields are final here, unlike Bukkit's mutable Vector.
	 */
	private final double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }

	public double length() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	public double angle(Vector other) {
		double cosine = (x * other.x + y * other.y + z * other.z) / (length() * other.length());
		return Math.acos(Math.max(-1, Math.min(1, cosine)));
	}
}
