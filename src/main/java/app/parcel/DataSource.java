/*
 * Declares a single accessor for anything that can supply a Source.
 */
package app.parcel;

import source.Source;

public interface DataSource {
    Source getSource();
}
