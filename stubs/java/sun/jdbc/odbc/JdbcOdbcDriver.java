// Stand-in for the JDK's JDBC-ODBC bridge (sun.jdbc.odbc.JdbcOdbcDriver), which Java 8 removed.
// It reads a DSN's entries from the ini file that the ODBC driver manager reads and hands an
// Access DSN (DBQ = the .mdb/.accdb file) on to UCanAccess; any other DSN fails to connect.
// An Access database without user-level security opens for any user name and password, so
// they are not handed on (UCanAccess would keep the first user name for an open file).
package sun.jdbc.odbc;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {
  private static final String PREFIX = "jdbc:odbc:";

  static {
    try {
      DriverManager.registerDriver(new JdbcOdbcDriver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      return null;
    }
    String dsn = url.substring(PREFIX.length());
    for (File ini : iniFiles()) {
      Map<String, String> entries = readSection(ini, dsn);
      if (entries != null) {
        String driver = entries.getOrDefault("driver", "");
        String dbq = entries.get("dbq");
        if (driver.indexOf("Access") == -1 || dbq == null) {
          throw new SQLException("[ODBC] data source " + dsn + ": driver " + driver + " is not available");
        }
        File db = new File(dbq);
        if (!db.isAbsolute()) {
          db = new File(ini.getAbsoluteFile().getParentFile(), dbq);
        }
        if (!db.isFile()) {
          throw new SQLException("[ODBC] data source " + dsn + ": database file " + db + " not found");
        }
        return DriverManager.getConnection("jdbc:ucanaccess://" + db.getAbsolutePath());
      }
    }
    throw new SQLException("[ODBC] data source name " + dsn + " not found");
  }

  /** The user's ini file (ODBCINI), then the system's (ODBCSYSINI/odbc.ini). */
  private static File[] iniFiles() {
    String user = System.getenv("ODBCINI");
    String sys = System.getenv("ODBCSYSINI");
    return new File[] {
      new File(user != null ? user : System.getProperty("user.home") + "/.odbc.ini"),
      new File(sys != null ? sys : "/etc", "odbc.ini")
    };
  }

  /** The entries of the section [name] (keys in lower case), or null when there is none. */
  private static Map<String, String> readSection(File ini, String name) throws SQLException {
    if (!ini.isFile()) {
      return null;
    }
    Map<String, String> entries = null;
    try {
      for (String line : Files.readAllLines(ini.toPath())) {
        line = line.trim();
        if (line.startsWith("[")) {
          if (entries != null) {
            break;
          }
          if (line.equals("[" + name + "]")) {
            entries = new HashMap<String, String>();
          }
        } else if (entries != null && line.indexOf('=') > 0 && !line.startsWith(";") && !line.startsWith("#")) {
          int eq = line.indexOf('=');
          entries.put(line.substring(0, eq).trim().toLowerCase(), line.substring(eq + 1).trim());
        }
      }
    } catch (IOException e) {
      throw new SQLException("[ODBC] " + ini + " not read: " + e.getMessage());
    }
    return entries;
  }

  public boolean acceptsURL(String url) {
    return url != null && url.startsWith(PREFIX);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion() { return 1; }
  public int getMinorVersion() { return 0; }
  public boolean jdbcCompliant() { return false; }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }
}
