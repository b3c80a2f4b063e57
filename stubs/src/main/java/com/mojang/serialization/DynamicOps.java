// Stand-in for the host game (see README).
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Every format of this stand-in goes through JSON. */
public interface DynamicOps<T> {
    JsonElement toJson(T value);

    T fromJson(JsonElement json);
}
