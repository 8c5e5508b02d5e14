package database.binding;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Gives the compiled statement that writes the given columns (and matches the given where
 * columns); values are bound by StatementExecutor in the same order.
 */
public interface StatementFactory {
    DatabaseStatement createStatement(Property[] properties, Property[] whereProperties);

    /**
     * The same, with the columns of an extra table whose values are fixed by extraValues.
     */
    DatabaseStatement createStatementWithExtra(Property[] properties, Property[] whereProperties,
                                               Property extraTable, Object[] extraValues);
}
