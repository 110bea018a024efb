package ml.eldub.miniatures;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

	@Test
	void enableWritesTheFilesAndAJoiningPlayerGetsTheHelpPointer(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			for (String name : new String[] { "config.yml", "data.yml", "heads.yml", "menu.yml" }) {
				assertTrue(new File(host.pluginFolder, name).isFile(), name);
			}
			List<String> out = host.run("join Steve", "perm Steve cubeminiatures.use", "chat Steve /cm");
			assertTrue(out.contains("[Steve] §8[§bMiniatures§8] §6Type §e/cm help §6for help."), String.join("\n", out));
		}
	}
}
