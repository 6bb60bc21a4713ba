// Stand-in for a barcode scanner plugin's handler; only dead branches of MultiTaskRunnable use it.
package scanner;

import results.MethodResult;

public final class ScannerHandler {
    public MethodResult pendingResult;
}
