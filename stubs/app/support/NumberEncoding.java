// Stand-in for the data-transport library's protobuf integer encoding.
package app.support;

public enum NumberEncoding {
    /** Plain varint. */
    DEFAULT
}
