// Stand-in for the host game (see README).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;

public final class DataResult<R> {
    private final R result;
    private final String error;

    private DataResult(R result, String error) {
        this.result = result;
        this.error = error;
    }

    static <R> DataResult<R> of(Codec.Step<R> step) {
        try {
            return new DataResult<>(step.run(), null);
        } catch (RuntimeException e) {
            // No partial result is kept with the error, unlike DataFixerUpper, where an error may
            // still carry one.
            return new DataResult<>(null, String.valueOf(e.getMessage()));
        }
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) onError.accept(error);
        return Optional.ofNullable(result);
    }
}
