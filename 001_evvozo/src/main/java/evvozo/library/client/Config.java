/*
 * Reads one program's settings and prepares its working directories, all inside the constructor,
 * according to the program name passed in. For "Client" or "Scan" it loads the matching .conf file
 * from the working directory into Properties and copies known keys over the field defaults. It
 * then builds and creates that program's directory tree. "BD" reads no file and builds no
 * directories. Errors are printed to standard error rather than thrown, so fields set before a
 * failure keep their values.
 */
package evvozo.library.client;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class Config {
  /**
   * sPathRoot and every path built from it end with File.separator, so file names are appended
   * directly, as Global.Load does with sPathFrm; paths the chosen program does not build stay
   * empty.
   */
  public String sPathRoot = "";
  public String sPathAct = "";
  public String sPathFrm = "";
  public String sPathRec = "";
  public String sPathTmp = "";
  public String sPathSii = "";
  public String sPathUsu = "";
  /**
   * Taken as written from Base.datos with no separator added; only the Scan program creates it as
   * a directory.
   */
  public String sPathDat = "";
  public String sPathScn = "";
  public String sPathOri = "";
  public String sPathPro = "";
  public String sPathBck = "";
  public String sPathLog = "";
  public String sFileClient = "";
  public String sFileTelnet = "";
  public String sFileScan = "";

  public String sServerHost = "127.0.0.1";
  public int iServerPort = 7800;
  public String sClientUser = "";
  public String sClientClave = "";
  public boolean bAdmin = false;

  public Config(String sPrg) {
    File xFile = null;

    // new File("") resolves to the process working directory, so a start in /opt/app gives
    // /opt/app/Client.conf.
    sPathRoot = new File("").getAbsolutePath() + File.separator;

    sFileTelnet = sPathRoot + "Telnet.conf";
    sFileClient = sPathRoot + "Client.conf";
    sFileScan = sPathRoot + "Scan.conf";

    final Properties xOptions = new Properties();

    try {
      // For any name other than Client or Scan xFile stays null; a null sPrg throws here and is
      // printed by the outer catch.
      switch (sPrg) {
        case "Client": {
          xFile = new File(sFileClient);
          break;
        }
        case "Scan": {
          xFile = new File(sFileScan);
          break;
        }
      }

      // BD skips reading, so every key below is absent and its default stays.
      if (!(sPrg.equals("BD"))) {
        if (xFile != null && xFile.exists()) {
          final FileInputStream xInput = new FileInputStream(xFile.getPath());

          // A file that can't be read is reported, and the settings read so far are kept.
          try {
            xOptions.load(xInput);
          } catch (final Exception Ex) {
            System.err.println(Ex.toString());
          } finally {
            xInput.close();
          }
        } else {
          System.err.println("Falta Fichero de Configuracion Client.conf");
        }
      }

      // Missing keys keep the field defaults. A port that is not a number is reported and keeps
      // the default port.
      if (xOptions.getProperty("Server.port") != null) {
        try {
          iServerPort = Integer.parseInt(xOptions.getProperty("Server.port"));
        } catch (final NumberFormatException Ex) {
          System.err.println(Ex.toString());
        }
      }

      if (xOptions.getProperty("Server.host") != null) {
        sServerHost = xOptions.getProperty("Server.host");
      }

      if (xOptions.getProperty("Client.user") != null) {
        sClientUser = xOptions.getProperty("Client.user");
      }

      if (xOptions.getProperty("Client.clave") != null) {
        sClientClave = xOptions.getProperty("Client.clave");
      }

      if (xOptions.getProperty("User.admin") != null) {
        // Boolean.valueOf gives true only for "true" in any letter case; any other text, such as
        // "yes", sets false.
        bAdmin = Boolean.valueOf(xOptions.getProperty("User.admin"));
      }

      if (xOptions.getProperty("Base.datos") != null) {
        sPathDat = xOptions.getProperty("Base.datos");
      }

      // Once a guarded mkdirs fails, bDir turns false and each later guarded directory is skipped,
      // which also prints the message at the end.
      boolean bDir = true;
      switch (sPrg) {
        case "Client": {
          sPathAct = sPathRoot + "Client" + File.separator + "Act" + File.separator;

          xFile = new File(sPathAct);
          if (!xFile.exists()) {
            if (bDir) {
              bDir = xFile.mkdirs();
            }
          }

          sPathFrm = sPathRoot + "Client" + File.separator + "Frm" + File.separator;

          xFile = new File(sPathFrm);
          if (!xFile.exists()) {
            if (bDir) {
              bDir = xFile.mkdirs();
            }
          }

          sPathRec = sPathRoot + "Client" + File.separator + "Rec" + File.separator;

          xFile = new File(sPathRec);
          if (!xFile.exists()) {
            if (bDir) {
              bDir = xFile.mkdirs();
            }
          }

          sPathSii = sPathRoot + "Client" + File.separator + "Sii" + File.separator;

          xFile = new File(sPathSii);
          if (!xFile.exists()) {
            if (bDir) {
              bDir = xFile.mkdirs();
            }
          }

          sPathLog = sPathRoot + "Client" + File.separator + "Log" + File.separator;

          xFile = new File(sPathLog);
          if (!xFile.exists()) {
            if (bDir) {
              // This result is not stored, so a failure here neither stops Tmp nor prints the
              // message.
              xFile.mkdirs();
            }
          }

          sPathTmp = sPathRoot + "Client" + File.separator + "Tmp" + File.separator;

          xFile = new File(sPathTmp);
          if (!xFile.exists()) {
            if (bDir) {
              bDir = xFile.mkdirs();
            }
          }
          break;
        }
        case "Scan": {
          if (sPathDat.length() > 0) {
            xFile = new File(sPathDat);

            if (!xFile.exists()) {
              if (bDir) {
                bDir = xFile.mkdirs();
              }
            }
          }

          sPathScn = sPathRoot + "Scan" + File.separator + "Scn" + File.separator;

          xFile = new File(sPathScn);
          if (!xFile.exists()) {
            // Scn is created whatever bDir holds and its result replaces bDir, so a failed data
            // directory only counts when Scn already exists.
            bDir = xFile.mkdirs();
          }

          sPathOri = sPathRoot + "Scan" + File.separator + "Ori" + File.separator;

          xFile = new File(sPathOri);
          if (!xFile.exists()) {
            if (bDir) {
              // From here on results are not stored, so these directories leave bDir as Scn set
              // it.
              xFile.mkdirs();
            }
          }

          sPathPro = sPathRoot + "Scan" + File.separator + "Pro" + File.separator;

          xFile = new File(sPathPro);
          if (!xFile.exists()) {
            if (bDir) {
              xFile.mkdirs();
            }
          }

          sPathBck = sPathRoot + "Scan" + File.separator + "Bck" + File.separator;

          xFile = new File(sPathBck);
          if (!xFile.exists()) {
            if (bDir) {
              xFile.mkdirs();
            }
          }

          sPathRec = sPathRoot + "Scan" + File.separator + "Rec" + File.separator;

          xFile = new File(sPathRec);
          if (!xFile.exists()) {
            if (bDir) {
              xFile.mkdirs();
            }
          }

          sPathLog = sPathRoot + "Scan" + File.separator + "Log" + File.separator;

          xFile = new File(sPathLog);
          if (!xFile.exists()) {
            if (bDir) {
              xFile.mkdirs();
            }
          }

          sPathTmp = sPathRoot + "Scan" + File.separator + "Tmp" + File.separator;

          xFile = new File(sPathTmp);
          if (!xFile.exists()) {
            if (bDir) {
              xFile.mkdirs();
            }
          }
          break;
        }
      }

      if (!bDir) {
        System.err.println("Error al Crear el Directorio");
      }
    } catch (final Exception Ex) {
      System.err.println(Ex.toString());
    }
  }
}
