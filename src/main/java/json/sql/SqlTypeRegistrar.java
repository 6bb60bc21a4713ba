package json.sql;

import java.util.Date;

/**
 * Names the SQL type a java.util.Date read by Gson stands for: kind 0 is java.sql.Date, kind 1
 * java.sql.Timestamp. SqlTypeAdapters builds one of each and keeps neither.
 */
public final class SqlTypeRegistrar {
    public final Class<? extends Date> type;
    public final int kind;

    public SqlTypeRegistrar(Class<? extends Date> type, int kind) {
        this.type = type;
        this.kind = kind;
    }
}
