// Stand-in for a barcode scanner plugin's exception; only ErrorRunnable's dead scanner branch tests for it.
package scanner;

public final class AlreadyStartedException extends Exception {
}
