// Stand-in for the host game (see README).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;
import java.util.function.Function;

/** One named field of a JSON object; an optional field falls back to its default and is left out when equal to it. */
public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final A defaultValue;
    private final boolean optional;

    MapCodec(String name, Codec<A> codec, A defaultValue, boolean optional) {
        this.name = name;
        this.codec = codec;
        this.defaultValue = defaultValue;
        this.optional = optional;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public A read(JsonObject object) {
        JsonElement json = object.get(name);
        if (json == null) {
            if (optional) return defaultValue;
            throw new IllegalStateException("No key " + name + " in " + object);
        }
        return codec.read(json);
    }

    public void write(JsonObject object, A value) {
        if (!optional || !Objects.equals(value, defaultValue)) object.add(name, codec.write(value));
    }
}
