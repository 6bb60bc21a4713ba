/*
 * Outcome that carries the produced bytes; prepareKey sends data as the success reply.
 */
package app.securekey;

import app.support.AuthOutcome;

public final class KeyReady extends AuthOutcome {
    public final byte[] data;

    public KeyReady(byte[] bytes) {
        this.data = bytes;
    }
}
