// Stand-in for the host game (see README).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/** An id that must name an entry of the given registry. */
public class ResourceArgument<T> implements ArgumentType<Holder.Reference<T>> {
    private final ResourceKey<? extends Registry<T>> registryKey;

    private ResourceArgument(ResourceKey<? extends Registry<T>> registryKey) {
        this.registryKey = registryKey;
    }

    /**
     * The build context is ignored, and the registry is looked up in BuiltInRegistries.ACCESS; the
     * game looks it up through this context.
     */
    public static <T> ResourceArgument<T> resource(CommandBuildContext context, ResourceKey<? extends Registry<T>> registryKey) {
        return new ResourceArgument<>(registryKey);
    }

    @Override
    public Holder.Reference<T> parse(String word) throws CommandSyntaxException {
        ResourceLocation id;
        try {
            id = ResourceLocation.parse(word);
        } catch (IllegalArgumentException e) {
            throw new CommandSyntaxException("Invalid ID: " + word);
        }
        Registry<T> registry = BuiltInRegistries.ACCESS.lookupOrThrow(registryKey);
        return registry.getHolder(id).orElseThrow(() ->
                new CommandSyntaxException("Can't find element '" + id + "' of type '" + registryKey.location() + "'"));
    }

    @SuppressWarnings("unchecked")
    public static Holder.Reference<EntityType<?>> getSummonableEntityType(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        Holder.Reference<EntityType<?>> type = context.getArgument(name, Holder.Reference.class);
        if (!type.value().canSummon()) throw new CommandSyntaxException("Unable to summon entity " + type.key().location());
        return type;
    }
}
