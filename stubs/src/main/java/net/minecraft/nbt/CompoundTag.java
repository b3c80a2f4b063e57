// Stand-in for the host game (see README).
package net.minecraft.nbt;

import com.google.gson.JsonObject;

/** A named-value tag; this stand-in keeps its values as a JSON object. */
public class CompoundTag implements Tag {
    private final JsonObject json;

    public CompoundTag() {
        this(new JsonObject());
    }

    public CompoundTag(JsonObject json) {
        this.json = json;
    }

    public JsonObject json() {
        return json;
    }

    /**
     * Any Tag other than a CompoundTag throws ClassCastException here; the game's put takes every
     * tag type.
     */
    public void put(String key, Tag tag) {
        json.add(key, ((CompoundTag) tag).json);
    }

    public void putInt(String key, int value) {
        json.addProperty(key, value);
    }

    public boolean contains(String key) {
        return json.has(key);
    }

    public boolean isEmpty() {
        return json.size() == 0;
    }

    public CompoundTag getCompound(String key) {
        return json.has(key) && json.get(key).isJsonObject() ? new CompoundTag(json.getAsJsonObject(key)) : new CompoundTag();
    }

    public int getInt(String key) {
        return json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsInt() : 0;
    }
}
