package ml.eldub.miniatures.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the plugin site for the published version of a resource. The address comes from
 * options.updateCheckerUrl with the resource id appended; the answer is the version as plain text.
 */
public class UpdateChecker {

	private final JavaPlugin plugin;
	private final int resourceId;
	private String latestVersion;

	public UpdateChecker(JavaPlugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	/**
	 * True when the published version differs from the running one. An unreachable site throws
	 * after the timeouts.
	 */
	public boolean checkForUpdates() throws IOException {
		URLConnection con = URI.create(plugin.getConfig().getString("options.updateCheckerUrl") + resourceId).toURL().openConnection();
		con.setConnectTimeout(3000);
		con.setReadTimeout(3000);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
			latestVersion = reader.readLine().trim();
		}
		return !latestVersion.equals(plugin.getDescription().getVersion());
	}

	public String getLatestVersion() {
		return latestVersion;
	}
}
