/*
 * Stores one row per player UUID in the MINIATURES table, whose MINIATURE column starts at '0' for
 * new rows. Each other method first calls playerExists. createPlayer inserts only for an unknown
 * UUID, and getMiniature falls back to 0 when no row is found. setMiniature and removeMiniature do
 * nothing for unknown players.
 */
package ml.eldub.miniatures.mysql;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Util {
	public static boolean playerExists(String uuid) {
		try (ResultSet rs = MySQL.getResult("SELECT * FROM MINIATURES WHERE UUID='"+uuid+"'")) {
			if(rs.next())
				if(rs.getString("UUID") != null)
					return true;
				else
					return false;
		} catch (SQLException e) {
			// A failed query falls through to return false, so the player is treated as absent.
			e.printStackTrace();
		}
		return false;
	}

	public static void createPlayer(String uuid) {
		if(!playerExists(uuid))
			MySQL.update("INSERT INTO MINIATURES (UUID, MINIATURE) VALUES ('"+uuid+"', '0');");
	}

	public static Integer getMiniature(String uuid) {
		Integer miniature = 0;
		if(playerExists(uuid))
			try (ResultSet rs = MySQL.getResult("SELECT * FROM MINIATURES WHERE UUID='"+uuid+"'")) {
				if(rs.next())
					miniature = rs.getInt("MINIATURE");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return miniature;
	}

	public static void setMiniature(String uuid, Integer miniature) {
		if(playerExists(uuid))
			MySQL.update("UPDATE MINIATURES SET MINIATURE='"+miniature+"' WHERE UUID='"+uuid+"'");
	}

	public static void removeMiniature(String uuid) {
		if(playerExists(uuid))
			setMiniature(uuid, 0);
	}
}
