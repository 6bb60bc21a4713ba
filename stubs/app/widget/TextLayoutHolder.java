// Stand-in for androidx.appcompat's text view as AutofillUtils reads it.
package app.widget;

import android.text.PrecomputedText;

public interface TextLayoutHolder {
    PrecomputedText.Params getTextMetricsParams();
}
