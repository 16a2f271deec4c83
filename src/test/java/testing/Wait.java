package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the paused main looper while background work (AsyncTask, Glide) finishes. */
public final class Wait {

    private Wait() {
    }

    /** Runs the main looper's tasks due within the next ms milliseconds. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper until done is true, failing after ten seconds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // done is checked first, so a condition that is already true returns without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(50);
            // idleFor advances only the fake clock; the real sleep lets background threads finish.
            Thread.sleep(20);
        }
    }
}
