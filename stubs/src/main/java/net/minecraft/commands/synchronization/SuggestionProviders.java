// Stand-in for the host game (see README).
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.registries.BuiltInRegistries;

public final class SuggestionProviders {
    /**
     * Suggests full ids by plain prefix; the game also leaves out entity types whose features are
     * not enabled.
     */
    public static final SuggestionProvider<CommandSourceStack> SUMMONABLE_ENTITIES = (context, builder) ->
            SharedSuggestionProvider.suggest(BuiltInRegistries.ENTITY_TYPE.keySet().stream()
                    .filter(id -> BuiltInRegistries.ENTITY_TYPE.get(id).canSummon()).map(Object::toString), builder);

    private SuggestionProviders() {
    }
}
