package random;

import random.RandomProvider;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Implementation of [RandomProvider] using [ThreadLocalRandom].
 */
public final class ThreadLocalRandomSource extends RandomProvider {
    @Override
    public final Random getImpl() {
        // Bound to the calling thread, so do not share the returned Random across threads.
        ThreadLocalRandom random = ThreadLocalRandom.current();
        random.getClass();
        return (Random)random;
    }
}
