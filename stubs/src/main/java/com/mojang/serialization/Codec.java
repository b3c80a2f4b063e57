// Stand-in for the host game (see README).
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** A two-way conversion between values and JSON; a failure is thrown and turned into a DataResult error. */
public interface Codec<A> {
    Codec<String> STRING = of(JsonPrimitive::new, json -> primitive(json, "string").getAsString());
    Codec<Integer> INT = of(JsonPrimitive::new, json -> {
        if (!primitive(json, "number").isNumber()) throw new IllegalStateException("Not a number: " + json);
        return json.getAsInt();
    });
    Codec<Boolean> BOOL = of(JsonPrimitive::new, json -> {
        if (!primitive(json, "boolean").isBoolean()) throw new IllegalStateException("Not a boolean: " + json);
        return json.getAsBoolean();
    });

    A read(JsonElement json);

    JsonElement write(A value);

    static <A> Codec<A> of(Function<A, JsonElement> writer, Function<JsonElement, A> reader) {
        return new Codec<>() {
            @Override public A read(JsonElement json) { return reader.apply(json); }

            @Override public JsonElement write(A value) { return writer.apply(value); }
        };
    }

    private static JsonPrimitive primitive(JsonElement json, String what) {
        if (json == null || !json.isJsonPrimitive()) throw new IllegalStateException("Not a " + what + ": " + json);
        return json.getAsJsonPrimitive();
    }

    /**
     * Unlike DataFixerUpper, which decodes through the given ops, this stub first converts the
     * input to JSON and turns any thrown RuntimeException into an error result.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return DataResult.of(() -> read(ops.toJson(input)));
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return DataResult.of(() -> ops.fromJson(write(value)));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, null, false);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, defaultValue, true);
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray array = new JsonArray();
            list.forEach(value -> array.add(write(value)));
            return array;
        }, json -> {
            if (!json.isJsonArray()) throw new IllegalStateException("Not a list: " + json);
            List<A> list = new ArrayList<>();
            json.getAsJsonArray().forEach(element -> list.add(read(element)));
            return list;
        });
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of(value -> write(from.apply(value)), json -> to.apply(read(json)));
    }

    interface Step<R> {
        R run();
    }
}
