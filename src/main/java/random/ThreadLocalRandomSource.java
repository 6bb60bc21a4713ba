/*
 * Supplies the platform random source as the calling thread's ThreadLocalRandom, fetched anew on
 * each getImpl call so no Random instance is shared across threads.
 */
package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.AbstractPlatformRandom;

/**
 * Implementation of [AbstractPlatformRandom] using [ThreadLocalRandom].
 */
public final class ThreadLocalRandomSource extends AbstractPlatformRandom {
    @Override
    public final Random getImpl() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        random.getClass();
        return random;
    }
}
