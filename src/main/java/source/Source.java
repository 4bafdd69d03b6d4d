package source;

/**
 * Where a DataSource's data comes from.
 */
public interface Source {
}
