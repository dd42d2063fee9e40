package blob;

/**
 * Type whose values are stored in a BLOB column (see sql.ColumnType, which maps its class name to BLOB).
 */
public class BlobMarker {
}
