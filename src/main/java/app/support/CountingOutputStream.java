/*
 * An output stream that keeps none of the data written to it and only adds up how many bytes it
 * was given. kind selects a switch branch, but each branch does the same thing.
 */
package app.support;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    /**
     * Running total kept as a long; the updates are not synchronized.
     */
    public long byteCount;
    public final int kind;

    public CountingOutputStream(int kind) {
        this.kind = kind;
    }

    @Override
    public final void write(byte[] buffer) {
        switch (this.kind) {
            case 0:
                this.byteCount += (long) buffer.length;
                return;
            default:
                this.byteCount += (long) buffer.length;
                return;
        }
    }
    @Override
    public final void write(byte[] buffer, int offset, int count) {
        int length;
        int end;
        switch (this.kind) {
            case 0:
                // Follows the OutputStream bounds rule. With offset 2 and count 3 on a 4-byte
                // array, end is 5 > 4, so it throws. end >= 0 catches int overflow of offset +
                // count.
                if (offset >= 0 && offset <= (length = buffer.length) && count >= 0 && (end = offset + count) <= length && end >= 0) {
                    this.byteCount += (long) count;
                    return;
                }
                throw new IndexOutOfBoundsException();
            default:
                if (offset >= 0 && offset <= (length = buffer.length) && count >= 0 && (end = offset + count) <= length && end >= 0) {
                    this.byteCount += (long) count;
                    return;
                }
                throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public final void write(int b) {
        switch (this.kind) {
            case 0:
                // One call counts as one byte, whatever the int's value.
                this.byteCount++;
                return;
            default:
                this.byteCount++;
                return;
        }
    }
}
