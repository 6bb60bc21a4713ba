// Stand-in for Kotlin's platform Random base: kotlin-stdlib's AbstractPlatformRandom does the work
// from the java.util.Random a subclass gives in getImpl().
package random;

public abstract class RandomProvider extends kotlin.random.AbstractPlatformRandom {
}
