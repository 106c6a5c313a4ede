/*
 * Closeable prepared statement that binds parameters, steps through rows and reads columns by
 * index.
 */
package app.sqlite;

public interface SqlStatement extends AutoCloseable {

    void bindBlob(int index, byte[] value);

    /**
     * Argument order is value then index, the reverse of the other bind methods.
     */
    void bindDouble(double value, int index);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindString(int index, String value);

    void clearBindings();

    int getColumnCount();

    String getColumnName(int index);

    double getDouble(int index);

    long getLong(int index);

    String getString(int index);

    boolean hasRow();

    boolean isNull(int index);

    void reset();

    boolean step();
}
