package ml.eldub.miniatures.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import ml.eldub.miniatures.Main;

/**
 * One shared connection to the MySQL database named under mysql.* in the config. The driver
 * (MySQL Connector/J) comes with the server.
 */
public class MySQL {

	private static String host;
	private static String port;
	private static String database;
	private static String username;
	private static String password;
	private static Connection con;

	public static void readMySQL() {
		host = Main.getInstance().getConfig().getString("mysql.host");
		port = Main.getInstance().getConfig().getString("mysql.port");
		database = Main.getInstance().getConfig().getString("mysql.database");
		username = Main.getInstance().getConfig().getString("mysql.username");
		password = Main.getInstance().getConfig().getString("mysql.password");
	}

	public static void connect() {
		try {
			con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the connection opened by connect, if there is one.
	 */
	public static void disconnect() {
		try {
			if (con != null) con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void createTable() {
		update("CREATE TABLE IF NOT EXISTS MINIATURES (UUID VARCHAR(100), MINIATURE int)");
	}

	public static void update(String qry) {
		try (Statement st = con.createStatement()) {
			st.executeUpdate(qry);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The caller reads the returned rows and closes them, which closes their statement too.
	 */
	public static ResultSet getResult(String qry) throws SQLException {
		Statement st = con.createStatement();
		st.closeOnCompletion();
		return st.executeQuery(qry);
	}
}
