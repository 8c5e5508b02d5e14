package talvetra.arch.perference;

/**
 * Columns returned when a query names none.
 */
final class ProjectionDefaults {
    static final String[] COLUMNS = {"key", "type", "value"};

    private ProjectionDefaults() {
    }
}
