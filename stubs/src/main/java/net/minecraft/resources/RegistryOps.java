// Stand-in for the host game (see README).
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

/** Ops that also carry the registries to read ids against; this stand-in keeps one set of registries. */
public class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final HolderLookup.Provider lookup;

    public RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider lookup) {
        this.delegate = delegate;
        this.lookup = lookup;
    }

    @Override public JsonElement toJson(T value) { return delegate.toJson(value); }

    @Override public T fromJson(JsonElement json) { return delegate.fromJson(json); }
}
