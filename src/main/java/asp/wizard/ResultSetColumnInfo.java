package asp.wizard;

/**
 * Table name, column name and column type of one column of a query's result set.
 */
public class ResultSetColumnInfo {
    /**
     * A plain holder: the names stay null and the type stays 0 until set, and nothing checks the
     * values.
     */
    private String _tableName;
    private String _columnName;
    private int _columnType;

    public String getTableName() {
        return this._tableName;
    }

    public void setTableName(String tableName) {
        this._tableName = tableName;
    }

    public String getColumnName() {
        return this._columnName;
    }

    public void setColumnName(String columnName) {
        this._columnName = columnName;
    }

    public int getColumnType() {
        return this._columnType;
    }

    public void setColumnType(int columnType) {
        this._columnType = columnType;
    }
}
