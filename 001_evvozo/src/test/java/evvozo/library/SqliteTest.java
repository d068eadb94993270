/*
 * Checks that the argument to Sqlite's Close decides whether changes made since Open are kept.
 * Close(false) discards an insert, and Close(true) keeps one, including text with a quote passed
 * as a bound parameter. The second test keeps a read open on another connection so the commit
 * cannot finish, and expects Close(true) to throw. A later open, insert and commit on the same
 * file must then still succeed.
 */
package evvozo.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.ResultSet;

import org.junit.Test;

import evvozo.library.database.Sqlite;

public class SqliteTest {

	@Test
	public void cerrarSinConfirmarNoGuardaYConfirmandoSi() throws Exception {
		String sFile = File.createTempFile("base", ".db").getPath();
		Sqlite xBase = new Sqlite();
		xBase.Open(sFile);
		xBase.Update("create table ZONA (CODIGO text, NOMBRE text)");
		xBase.Close(true);

		xBase = new Sqlite();
		xBase.Open(sFile);
		assertEquals(1, xBase.Update("insert into ZONA values (?, ?)", new Object[] {"01", "Norte"}));
		xBase.Close(false);

		xBase = new Sqlite();
		xBase.Open(sFile);
		assertFalse(xBase.Query("select * from ZONA").next());
		xBase.Update("insert into ZONA values (?, ?)", new Object[] {"02", "Sur's"});
		xBase.Close(true);

		xBase = new Sqlite();
		xBase.Open(sFile);
		ResultSet xRs = xBase.Query("select NOMBRE from ZONA");
		xRs.next();
		assertEquals("Sur's", xRs.getString(1));
		xBase.Close(false);
	}

	@Test
	public void confirmarQueFallaLoDiceYCierra() throws Exception {
		String sFile = File.createTempFile("base", ".db").getPath();
		Sqlite xBase = new Sqlite();
		xBase.Open(sFile);
		xBase.Update("create table ZONA (CODIGO text)");
		xBase.Close(true);

		Sqlite xLector = new Sqlite();
		xLector.Open(sFile);
		// Reading a row leaves that connection's result set open, which keeps SQLite's shared lock
		// on the file and blocks the other connection's commit.
		xLector.Query("select * from ZONA").next();
		xBase = new Sqlite();
		xBase.Open(sFile);
		xBase.Update("insert into ZONA values ('01')");
		try {
			xBase.Close(true);
			fail("Close(true) sin poder confirmar");
		} catch (Exception Ex) {
		}
		xLector.Close(false);

		xBase = new Sqlite();
		xBase.Open(sFile);
		xBase.Update("insert into ZONA values ('02')");
		xBase.Close(true);
	}
}
