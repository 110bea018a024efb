package ml.eldub.miniatures;

import static ml.eldub.miniatures.Host.assertSaid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/** options.updateChecker against an HTTP server on this machine standing for the plug-in site. */
class UpdateCheckerTest {

	/** Starts a site answering the update address with this version and returns the setting that points at it. */
	private static String site(HttpServer server, String version) {
		// Answers with the given version only for the query resource=49925; any other query gets
		// "unknown". The plug-in must therefore append that id to the configured URL.
		server.createContext("/legacy/update.php", exchange -> {
			byte[] body = (exchange.getRequestURI().getQuery().equals("resource=49925") ? version : "unknown").getBytes(StandardCharsets.UTF_8);
			// Sending the body length ahead means the response has a fixed length rather than
			// chunks.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// The URL ends at resource= for the plug-in to complete. The port is the one the system
		// picked for port 0.
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/legacy/update.php?resource=";
	}

	@Test
	void aNewerVersionIsToldOnEnableAndToPlayersWhoMayCheck(@TempDir Path dir) throws Exception {
		// Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		try (Host host = new Host(dir, "options.updateChecker", true, "options.updateCheckerUrl", site(server, "1.2.0"))) {
			// startsWith, because the logged line may continue after the version text.
			assertTrue(host.output().stream().anyMatch(l -> l.startsWith("[CubeMiniatures] A new update of CubeMiniatures (1.2.0) is available!")), host.output().toString());
			// Only Steve holds the node; Alex has none and must never be told.
			host.run("join Alex", "perm Steve cubeminiatures.checkupdates");
			assertSaid(host.run("join Steve"), "Steve", "A new update of §bCubeMiniatures §8(§71.2.0§8)");
			Host.assertNotSaid(host.output(), "Alex", "update");
		} finally {
			server.stop(0);
		}
	}

	@Test
	void theSameVersionIsTheLatest(@TempDir Path dir) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		try (Host host = new Host(dir, "options.updateChecker", true, "options.updateCheckerUrl", site(server, "1.1.2"))) {
			assertTrue(host.output().contains("[CubeMiniatures] You are running the latest version!"), host.output().toString());
		} finally {
			server.stop(0);
		}
	}

	@Test
	void anUnreachableSiteIsToldAndTheJoinCompletes(@TempDir Path dir) throws Exception {
		int port;
		// Binds port 0 to learn a free port, then closes it, so the plug-in's request finds
		// nothing listening there.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		try (Host host = new Host(dir, "options.updateChecker", true, "options.updateCheckerUrl", "http://127.0.0.1:" + port + "/legacy/update.php?resource=")) {
			assertEquals("BLOCK_ANVIL_USE", host.pluginConfig("config.yml").getString("options.noPermSound"), "enable went on past the check");
			List<String> out = host.run("op Steve", "join Steve");
			assertSaid(out, "Steve", "§c[CubeMiniatures] Update checker failed, could not connect to the API.");
			// Slot 4 must still receive the join item even though the check failed.
			assertNotNull(host.player("Steve").getInventory().getItem(4), "the join item still comes");
			// No line may report an event that could not be passed to a listener; the failure must
			// not escape the join.
			assertEquals(0, out.stream().filter(l -> l.contains("Could not pass event")).count());
		}
	}
}
