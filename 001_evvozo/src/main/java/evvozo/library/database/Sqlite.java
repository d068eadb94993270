package evvozo.library.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Funciones de acceso a una base de datos Sqlite.
 */
public class Sqlite {
	Connection  xCnx=null;
	
	/**
	 * Abre la base de datos sin confirmación automática.
	 */
	public void Open(String sFile) throws Exception
	{
		// Fails with ClassNotFoundException when the SQLite JDBC driver is not on the classpath.
		Class.forName("org.sqlite.JDBC");
		this.xCnx = DriverManager.getConnection("jdbc:sqlite:"+sFile);
		// With auto-commit off, nothing written by Update is kept until Close(true) commits it.
		this.xCnx.setAutoCommit(false);
	}

	/**
	 * Confirma o deshace los cambios y cierra la conexión.
	 */
	public void Close(Boolean bConmit) throws Exception
	{
		if (this.xCnx!=null)
		{
			try
			{
				// An error from commit or rollback is thrown to the caller, and the connection is
				// closed all the same.
				if (bConmit) this.xCnx.commit();
				else 		 this.xCnx.rollback();
			}
			finally
			{
				this.xCnx.close();
			}
		}
	}	

	/**
	 * 
	 * @param sSql 	Sentencia SQL de consulta.
	 * @return Resultados del Select.
	 * @throws Exception
	 */
	public ResultSet Query(String sSql) throws Exception 
	{
	    // The statement stays open while the returned ResultSet is being read.
	    Statement xStm = xCnx.createStatement();
	    return xStm.executeQuery(sSql);
	}
	
	
	public int Update(String sSql) throws Exception 
	{
		int iResult=0;
		Statement xStm = xCnx.createStatement();
		try {
			iResult= xStm.executeUpdate(sSql);
		} finally {
			xStm.close();
		}
		return iResult;
	}
	
	
	/**
	 * vValues[i] binds to placeholder i+1, because JDBC numbers placeholders from 1; {"a", 5}
	 * fills ?1 with "a" and ?2 with 5.
	 */
	public int Update(String sSql,Object[] vValues) throws Exception 
	{
		int iResult=0;
		//sentencia preparada
		PreparedStatement xStm = this.xCnx.prepareStatement(sSql);
		try {
			//asignamos datos
			for (int i = 0; i < vValues.length; i++) 
				xStm.setObject(i+1, vValues[i]);
			//sustitucion
			iResult= xStm.executeUpdate();
		} finally {
			xStm.close();
		}
		return iResult;
	}


}
