/*
 * Drives the plug-in through a Host with MySQL storage switched on, then checks the MINIATURES
 * table directly over JDBC with the same database and credentials that start configures. Each test
 * first sets the player's row with setRow, so leftovers in the shared database from earlier runs
 * do not affect it. It then runs host commands and reads the row back with row. Rows are keyed by
 * the id that uuid derives from the player name, and that id must match the one the host gives the
 * player.
 */
package ml.eldub.miniatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** mysql.enabled against the local MariaDB that .ci/run starts (see README: MySQL storage). */
class MySQLTest {
	/**
	 * The same database that start configures, reached directly so the tests can assert on it.
	 */
	static final String URL = "jdbc:mysql://127.0.0.1:3306/cubeminiatures";

	/**
	 * The settings come as key, value pairs. Every mysql.* value matches URL and the credentials
	 * in row and setRow, so the plug-in and the test see one database.
	 */
	private static Host start(Path dir) throws Exception {
		return new Host(dir, "mysql.enabled", true, "mysql.host", "127.0.0.1", "mysql.port", 3306, "mysql.database", "cubeminiatures",
				"mysql.username", "cubeminiatures", "mysql.password", "cubeminiatures");
	}

	private static String uuid(String name) {
		// Name-based UUID of "OfflinePlayer:" plus the name.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()).toString();
	}

	/** The player's MINIATURE, or null without a row. */
	private static Integer row(String name) throws SQLException {
		// Opens a fresh connection on each call. Try-with-resources closes the statement and
		// connection, and closing the statement also closes its ResultSet.
		try (Connection con = DriverManager.getConnection(URL, "cubeminiatures", "cubeminiatures");
				PreparedStatement st = con.prepareStatement("SELECT MINIATURE FROM MINIATURES WHERE UUID = ?")) {
			st.setString(1, uuid(name));
			ResultSet rs = st.executeQuery();
			// Null rather than 0 when there is no row, so a test can tell a missing row from a
			// stored 0.
			return rs.next() ? rs.getInt(1) : null;
		}
	}

	/**
	 * Deletes before inserting, so no duplicate or stale row can remain. A null miniature leaves
	 * the player with no row at all.
	 */
	private static void setRow(String name, Integer miniature) throws SQLException {
		try (Connection con = DriverManager.getConnection(URL, "cubeminiatures", "cubeminiatures")) {
			try (PreparedStatement st = con.prepareStatement("DELETE FROM MINIATURES WHERE UUID = ?")) {
				st.setString(1, uuid(name));
				st.executeUpdate();
			}
			if (miniature == null) return;
			try (PreparedStatement st = con.prepareStatement("INSERT INTO MINIATURES (UUID, MINIATURE) VALUES (?, ?)")) {
				st.setString(1, uuid(name));
				st.setInt(2, miniature);
				st.executeUpdate();
			}
		}
	}

	@Test
	void joinCreatesTheRowGetStoresTheNumberRemoveClearsIt(@TempDir Path dir) throws Exception {
		try (Host host = start(dir)) {
			// With no row beforehand, the 0 below proves that the join created the row.
			setRow("SqlSteve", null);
			host.run("op SqlSteve", "join SqlSteve", "tick 2");
			// 0 means no miniature. Getting doge stores 1, and remove puts 0 back while keeping
			// the row.
			assertEquals(0, row("SqlSteve"));
			host.run("chat SqlSteve /cm get doge");
			assertEquals(1, row("SqlSteve"));
			host.run("chat SqlSteve /cm remove");
			assertEquals(0, row("SqlSteve"));
		}
	}

	@Test
	void aStoredNumberComesBackTwoTicksAfterJoin(@TempDir Path dir) throws Exception {
		try (Host host = start(dir)) {
			// The stored 9 must be loaded as the iron golem when Alex joins.
			setRow("SqlAlex", 9);
			host.run("join SqlAlex", "tick");
			// After one tick nothing has spawned yet; the miniature appears only on the second
			// tick.
			assertTrue(host.entities("SqlAlex cminiature").isEmpty());
			host.run("tick");
			// The head is recognised by a fragment of its texture data. The third argument is the
			// message JUnit shows on failure.
			assertTrue(host.entities("SqlAlex cminiature").get(0).contains("898be61bb21c2206fcd50ec22d692dedca1847c4155f9899eca8f3e8314b3"), "the iron golem's head");
			assertEquals("IRONGOLEM", host.storedType("SqlAlex"));
		}
	}
}
