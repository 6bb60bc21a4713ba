/*
 * Reports an exception to a method result as an error; the constructor's argument order picks the
 * style, result-first for autofill errors and exception-first for scanner errors.
 */
package app.autofill;

import results.MethodResult;

import scanner.AlreadyStartedException;
import scanner.CameraException;
import scanner.NoCameraException;

public final class ErrorRunnable implements Runnable {
  public final int tag;
  public final MethodResult result;
  public final Exception exception;

  public ErrorRunnable(MethodResult result, Exception exception) {
    this.tag = 0;
    this.result = result;
    this.exception = exception;
  }

  public ErrorRunnable(Exception exception, MethodResult result) {
    this.tag = 1;
    this.exception = exception;
    this.result = result;
  }

  @Override
  public void run() {
    switch (tag) {
      case 0 -> result.error("autofill_error", exception.getMessage(), null);
      // Scanner errors map known exception types to fixed codes and messages, checked in order;
      // the exception's own message is dropped and any other type becomes the generic error.
      default -> {
        if (exception instanceof AlreadyStartedException) {
          result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
        } else if (exception instanceof CameraException) {
          result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
        } else if (exception instanceof NoCameraException) {
          result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
        } else {
          result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
        }
      }
    }
  }
}
