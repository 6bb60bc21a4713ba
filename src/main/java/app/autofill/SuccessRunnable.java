/*
 * Replies to a method result with a null success value when run; every tag value gives the same
 * reply.
 */
package app.autofill;

import results.MethodResult;

public final class SuccessRunnable implements Runnable {
  public final int tag;
  public final MethodResult callback;

  public SuccessRunnable(MethodResult callback, int tag) {
    this.tag = tag;
    this.callback = callback;
  }

  @Override
  public void run() {
    switch (tag) {
      case 0 -> callback.success(null);
      default -> callback.success(null);
    }
  }
}
