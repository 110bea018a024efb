// Stand-in for the Bukkit API (not the real library): an RGB colour for leather armour.
package org.bukkit;

public final class Color {
	public static final Color WHITE = fromRGB(0xFFFFFF);
	public static final Color SILVER = fromRGB(0xC0C0C0);
	public static final Color GRAY = fromRGB(0x808080);
	public static final Color BLACK = fromRGB(0x000000);
	public static final Color RED = fromRGB(0xFF0000);
	public static final Color MAROON = fromRGB(0x800000);
	public static final Color YELLOW = fromRGB(0xFFFF00);
	public static final Color LIME = fromRGB(0x00FF00);
	public static final Color GREEN = fromRGB(0x008000);
	public static final Color BLUE = fromRGB(0x0000FF);
	public static final Color FUCHSIA = fromRGB(0xFF00FF);
	public static final Color PURPLE = fromRGB(0x800080);
	public static final Color ORANGE = fromRGB(0xFFA500);

	private final int red, green, blue;

	private Color(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public static Color fromRGB(int rgb) {
		return new Color(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF);
	}

	public int asRGB() {
		return red << 16 | green << 8 | blue;
	}

	/** Blends like dyeing leather: the average colour, scaled so its brightest channel is the average of the brightest channels. */
	public Color mixColors(Color... colors) {
		int count = colors.length + 1;
		float r = red, g = green, b = blue, max = Math.max(red, Math.max(green, blue));
		for (Color c : colors) {
			r += c.red;
			g += c.green;
			b += c.blue;
			max += Math.max(c.red, Math.max(c.green, c.blue));
		}
		r /= count;
		g /= count;
		b /= count;
		float gain = max / count / Math.max(r, Math.max(g, b));
		return new Color((int) (r * gain), (int) (g * gain), (int) (b * gain));
	}

	@Override
	public String toString() {
		return String.format("#%06X", asRGB());
	}
}
