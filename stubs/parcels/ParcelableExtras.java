// Stand-in for androidx.core's typed Intent extra getter; SharedIntentCompat.getParcelableExtra is that call.
package parcels;

public abstract class ParcelableExtras extends app.channels.SharedIntentCompat {
}
