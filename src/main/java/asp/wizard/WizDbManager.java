/*
 * Keeps one shared manager that opens ODBC data sources through the JDBC-ODBC bridge and caches
 * each Connection under its data source, user and password, so repeated requests reuse it until
 * dispose closes them all. Static helpers turn database metadata or result set metadata into list
 * models of table and field names. Names containing a space can be skipped, and that skip is
 * reported through element 0 of a caller's boolean array. Column details can be captured as a
 * Vector of ResultSetColumnInfo and read back later through a DefQuery without a live result set.
 * JDBC type codes map onto four internal type names, and the ODBC data source list is fetched
 * once, filtered, sorted and cached.
 */
package asp.wizard;

import asp.netobjects.nfx.ui.OrderedListModel;
import asp.wizard.def.DefQuery;
import asp.wizard.util.DataSourceDesc;
import asp.wizard.util.OdbcDsnRetriever;
import asp.wizard.util.UiUtil;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class WizDbManager {
    private static WizDbManager _instance;
    /**
     * Lazily creates the shared manager on first call, and again after releaseInstance or dispose
     * has cleared it.
     */
    public static WizDbManager getInstance() {
        if (_instance == null) {
            _instance = new WizDbManager();
        }
        return _instance;
    }
    /**
     * Closes the cached connections before dropping the reference, so the next getInstance starts
     * with an empty cache.
     */
    public static void releaseInstance() {
        if (_instance != null) {
            _instance.dispose();
        }
        _instance = null;
    }
    
    /**
     * Maps the string "jdbc:odbc:" + data source + user + password to its open Connection; entries
     * are added only by getConnection and removed only by dispose.
     */
    private Hashtable _connectionHash = new Hashtable();
    /**
     * Null until getDataSources first fills it; dispose sets it back to null so the list is
     * fetched again.
     */
    private Vector _dataSources;
    
    
    public void dispose() {
        // Clears the singleton only when this object is the singleton, so disposing some other
        // instance leaves the shared one in place.
        if ( this == _instance ) {
            _instance = null;
        }
        Connection conn = null;
        for (Enumeration keys = _connectionHash.keys(); keys.hasMoreElements(); ) {
            // The try sits inside the loop, so a close that fails is logged and the remaining
            // connections are still closed.
            try {
                conn = ((Connection) _connectionHash.get(keys.nextElement()));
                if (conn != null) {
                    conn.close();
                }
            }
            catch (SQLException e) {
                System.err.println(e.getMessage());
            }
        }
        _connectionHash.clear();
        if (_dataSources != null) {
            _dataSources.removeAllElements();
        }
        _dataSources = null;
        //release memory immediately
    }
   
    // database connectivity
    public Connection getConnection(String datasourcename, String username, String password) throws EWizDbManager {
        Connection conn = null;
        try {
            // Load the sun.jdbc.odbc.JdbcOdbcDriver class, and register a new
            // instance of it with the JDBC subsystem.
            Class.forName ("sun.jdbc.odbc.JdbcOdbcDriver");
            
            // Open a connection.
            datasourcename = "jdbc:odbc:" + datasourcename;
            String key = datasourcename + username + password;
            conn = (Connection)this._connectionHash.get(key);
            if (conn == null) {
                conn = DriverManager.getConnection(datasourcename, username, password);
                this._connectionHash.put(key, conn);
            }
            return conn;
        }
        catch (Exception e) {
            throw new EWizDbManager(e.getMessage());
        }
    }
    
    /**
     * Each call creates a new Statement and returns its result set; the caller is responsible for
     * reading and closing it.
     */
    public ResultSet getResultSet(Connection conn, String SQL) throws EWizDbManager {
        ResultSet rs = null;
        try {
            Statement stmt = conn.createStatement();
            rs = stmt.executeQuery (SQL);
            return rs;
        }
        catch (Exception e) {
            throw new EWizDbManager(e.getMessage());
        }
    }
    
    /**
     * Goes through getConnection, so it reuses a cached connection or opens and caches a new one.
     */
    public DatabaseMetaData getDatabaseMetaData(String datasourcename, String username, String password) throws EWizDbManager{
        DatabaseMetaData wizDbMetaData = null;
        try {
            wizDbMetaData = this.getConnection(datasourcename, username, password).getMetaData();
            return wizDbMetaData;
        }
        catch(Exception e) {
            throw new EWizDbManager(e.getMessage());
        }
    }
    
    public static ResultSetMetaData getResultSetMetaData(ResultSet rs) throws EWizDbManager{
        ResultSetMetaData wizRSMetaData = null;
        try {
            wizRSMetaData = rs.getMetaData();
            return wizRSMetaData;
        }
        catch(Exception e) {
            throw new EWizDbManager(e.getMessage());
        }
    }


    // table retrieval
    public static OrderedListModel getTables(Connection conn, boolean excludeContainingSpace, boolean[] containingSpaceFound) throws EWizDbManager {
        OrderedListModel lm = new OrderedListModel();
        if ( containingSpaceFound != null && containingSpaceFound.length > 0 ) {
            containingSpaceFound[0] = false;
        }
        try {
            DatabaseMetaData metaData = conn.getMetaData();
            String[] tableTypes = { "TABLE" };
            ResultSet rs = metaData.getTables(null, null, null, tableTypes);
            //get the table name field being the 3rd field of jdbc metadata
            String tableName = null;
            while (rs.next()) {
                tableName = rs.getString(3);
                if ( excludeContainingSpace && tableName.indexOf(" ") != -1 ) {
                    if ( containingSpaceFound != null && containingSpaceFound.length > 0 ) {
                        containingSpaceFound[0] = true;
                    }
                }
                else {
                    lm.addElement(tableName);
                }
            }
            rs.close();
            return lm;
        }
        catch (SQLException e) {
            String msg = "Could not get table list from the database: "+e.getMessage();
            throw new EWizDbManager (msg);
        }
    }//getTables
    
    /**
     * Collects the table name behind each result column, columns 1 to getColumnCount.
     */
    public static ListModel getTables(ResultSet rs) throws EWizDbManager {
        OrderedListModel lm = new OrderedListModel();
        String tablename = "";
        try {
            ResultSetMetaData rsMetaData = rs.getMetaData();
            for(int i= 1; i <= rsMetaData.getColumnCount(); i++){
                tablename = rsMetaData.getTableName(i);
                Object[] result = lm.find(tablename);
                // A name is added only when index 0 of lm.find's result is the Boolean true.
                if (((Boolean)result[0]).booleanValue() == true) {
                    lm.addElement(tablename);
                }
            }
            return lm;
        }
        catch(Exception e) {
            throw new EWizDbManager("Could not get fields list from the recordset."+e.getMessage());
        }
    }
    
    /**
     * A null lm returns null before the flag is reset or the database is read. Names are appended
     * to whatever lm already holds. The space rule and flag work as in getTables. Any Throwable
     * becomes EWizDbManager without the cause's message.
     */
    public static ListModel getFields(Connection conn, String tableName, DefaultListModel lm, boolean excludeContainingSpace, boolean[] containingSpaceFound) throws EWizDbManager {
        if ( lm == null ) {
            return null;
        }
        if ( containingSpaceFound != null && containingSpaceFound.length > 0 ) {
            containingSpaceFound[0] = false;
        }
        try {
            DatabaseMetaData metaData = conn.getMetaData();
            String[] tableTypes = { "TABLE" };
            ResultSet rs = metaData.getColumns(null, null, tableName, null);
            //get the field name from column name field being the #4 field in resultset
            String fieldName = null;
            while (rs.next()) {
                fieldName = rs.getString(4);
                if ( excludeContainingSpace && fieldName.indexOf(" ") != -1 ) {
                    if ( containingSpaceFound != null && containingSpaceFound.length > 0 ) {
                        containingSpaceFound[0] = true;
                    }
                }
                else {
                    lm.addElement(fieldName);
                }
            }
            rs.close();
            return lm;
        }
        catch(Throwable e) {
            throw new EWizDbManager("Could not get fields list from the database.");
        }
    }
    
    /**
     * Without showTableName, tablename stays "" and only the column name is added; with it, an
     * entry looks like "Orders.OrderID".
     */
    public static ListModel getFields(ResultSet rs, boolean showTableName, DefaultListModel lm) throws EWizDbManager {
        if ( lm == null ) {
            return null;
        }
        String tablename = "";
        try {
            ResultSetMetaData rsMetaData = rs.getMetaData();
            for(int i= 1; i <= rsMetaData.getColumnCount(); i++){
                if(showTableName) {
                    tablename = rsMetaData.getTableName(i) + ".";
                }
                lm.addElement(tablename+rsMetaData.getColumnName(i));
            }
            return lm;
        }
        catch(Exception e) {
            throw new EWizDbManager("Could not get fields list from the recordset."+e.getMessage());
        }
    }
    
    /**
     * Reads the column infos stored in the DefQuery instead of a live result set, so no JDBC call
     * and no SQLException can occur.
     */
    public static ListModel getFields(DefQuery defQuery, boolean showTableName, DefaultListModel lm) throws EWizDbManager {
        if ( lm == null ) {
            return null;
        }
        
        String tablename = "";
        Vector rsColumnInfos = defQuery.getResultSetColumnInfos();
        ResultSetColumnInfo rsci = null;
        for ( int i = 0; i < rsColumnInfos.size(); i++ ) {
            rsci = (ResultSetColumnInfo) rsColumnInfos.elementAt(i);
            if(showTableName) {
                tablename = rsci.getTableName() + ".";
            }
            lm.addElement(tablename+rsci.getColumnName());
        }
        return lm;
    }
    
    /**
     * Adds only the columns whose metadata table name equals TableName exactly, compared
     * case-sensitively; the prefix uses the given TableName.
     */
    public static ListModel getFields(ResultSet rs, String TableName, boolean showTableName, DefaultListModel lm) throws EWizDbManager {
        if ( lm == null ) {
            return null;
        }
        String tablename = "";
        try {
            ResultSetMetaData rsMetaData = rs.getMetaData();
            for(int i= 1; i <= rsMetaData.getColumnCount(); i++){
                if(rsMetaData.getTableName(i).compareTo(TableName) == 0) {
                    if(showTableName) {
                        tablename = TableName+".";
                    }
                    
                    lm.addElement(tablename+rsMetaData.getColumnName(i));
                }
            }
            return lm;
        }
        catch(Exception e) {
            throw new EWizDbManager("Could not get fields list from the recordset."+e.getMessage());
        }
    }

    
    /**
     * Searches the stored column infos in order and stops at the first column named fieldName. It
     * returns 0 when the infos are null or empty or no column matches.
     */
    public static int getDBTypes(DefQuery defQuery, String fieldName) throws EWizDbManager {
        int result = 0;
        Vector rsColumnInfos = defQuery.getResultSetColumnInfos();
        if ( rsColumnInfos != null ) {
            ResultSetColumnInfo rsci = null;
            boolean found = false;
            for (Enumeration e = rsColumnInfos.elements(); e.hasMoreElements() && !found; ) {
                rsci = (ResultSetColumnInfo) e.nextElement();
                found = rsci.getColumnName().equals(fieldName);
            }
            if ( found ) {
                result = rsci.getColumnType();
            }
        }
        return result;
    }
    
    
    // other methods
    public Vector getDataSources() {
        if ( _dataSources == null ) {
            DataSourceDesc[] dsnList = OdbcDsnRetriever.getDsnList();
            Vector dslist = new Vector();
            DataSourceDesc dsd = null;
            boolean isSqlServer = false;
            boolean isAccess = false;
            for (int i = 0; i < Array.getLength(dsnList); i++) {
                dsd = dsnList[i];
                isSqlServer = dsd.getType().indexOf("SQL Server") != -1;
                isAccess = dsd.getType().indexOf("Access") != -1;
                if (isAccess || isSqlServer)
                    dslist.addElement(dsd);
            }
            OrderedListModel olm = new OrderedListModelCaseInsensitive();
            int count = dslist.size();
            for (int i = 0; i < count; i++)
                olm.addElement(dslist.elementAt(i));
            olm.setOrdered(true);
            dslist.removeAllElements();
            for (int i = 0; i < count; i++)
                dslist.addElement(((DefaultListModel) olm).getElementAt(i));
            _dataSources = dslist;
        }
        return _dataSources;
    }//getDataSources
    
    /**
     * Maps a column type code, as stored from ResultSetMetaData.getColumnType, to one of the names
     * from getInternalDataTypes. For example, 4 gives "number" and 12 gives "string". Any code not
     * listed gives "".
     */
    public static String getDataTypeName(int typeVal) {
        String result = "";
        if (typeVal == 1 || typeVal == -1 || typeVal == 12) {
            result = "string";
        }
        else
        if (typeVal == -5 || typeVal == 3 || typeVal == 6 || typeVal == 2 || typeVal == 7 || typeVal == 5 || typeVal == 4) {
            result = "number";
        }
        else
        if (typeVal == -6 || typeVal == -7) {
            result = "boolean";
        }
        else
        if (typeVal == 91 || typeVal == 93){
            result = "date";
        }
        return result;
    }//getDataTypeName
    
    /**
     * The four names here are the only non-empty values getDataTypeName can return.
     */
    public static Vector getInternalDataTypes() {
        Vector result = null;
        result = UiUtil.strToVector("string|number|boolean|date");
        return result;
    }

    /**
     * Snapshots table name, column name and type code for each column (JDBC columns are 1-based).
     * The resulting Vector is the kind that getFields(DefQuery, ...) and getDBTypes read.
     */
    public static Vector getResultSetColumnInfosFrom(ResultSet rs) throws EWizDbManager { 
        Vector result = new Vector();
        try {
            ResultSetMetaData rsMetaData = rs.getMetaData();
            ResultSetColumnInfo rsci = null;
            for(int i= 1; i <= rsMetaData.getColumnCount(); i++){
                rsci = new ResultSetColumnInfo();
                rsci.setTableName(rsMetaData.getTableName(i));
                rsci.setColumnName(rsMetaData.getColumnName(i));
                rsci.setColumnType(rsMetaData.getColumnType(i));
                result.addElement(rsci);
            }
            return result;
        }
        catch(Exception e) {
            throw new EWizDbManager("Could not get fields info from the recordset."+e.getMessage());
        }
    }//getResultSetColumnInfosFrom
}
