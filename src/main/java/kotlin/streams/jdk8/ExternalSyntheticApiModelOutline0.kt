package kotlin.streams.jdk8

import java.io.IOException
import java.io.UncheckedIOException
import java.util.concurrent.CompletableFuture
import java.util.stream.Stream

// Static wrappers that keep platform API calls out of their callers.
object `StreamsKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(e: IOException): UncheckedIOException = UncheckedIOException(e)

    /**
     * Computes the value for c once, then returns it cached.
     */
    @JvmStatic
    fun m(o: ClassValue<*>, c: Class<*>): Any? = o.get(c)

    @JvmStatic
    fun m(): CompletableFuture<Any?> = CompletableFuture()

    /**
     * Spreading makes each array element a stream item, not the array one item.
     */
    @JvmStatic
    fun m(os: Array<Any?>): Stream<Any?> = Stream.of(*os)
}
