// Stand-in for the data-transport library's protobuf field property: tag number and integer encoding.
package app.support;

public final class FieldTag {
    public final int tag;
    public final NumberEncoding encoding;

    public FieldTag(int tag, NumberEncoding encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }
}
