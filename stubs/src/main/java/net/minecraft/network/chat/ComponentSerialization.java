// Stand-in for the host game (see README).
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

/** Components as JSON: text or translate/with, colour, bold, italic and extra. */
public final class ComponentSerialization {
    public static final Codec<Component> CODEC = Codec.of(ComponentSerialization::write, ComponentSerialization::read);

    private static JsonElement write(Component component) {
        JsonObject json = new JsonObject();
        if (component.getContents() instanceof TranslatableContents translatable) {
            json.addProperty("translate", translatable.getKey());
            JsonArray with = new JsonArray();
            for (Object arg : translatable.getArgs()) {
                with.add(arg instanceof Component c ? write(c) : new com.google.gson.JsonPrimitive(String.valueOf(arg)));
            }
            if (!with.isEmpty()) json.add("with", with);
        } else {
            json.addProperty("text", component.getContents().text());
        }
        // Click and hover events are neither written nor read, unlike the game, which keeps them
        // with the style.
        Style style = component.getStyle();
        if (style.color() != null) json.addProperty("color", style.color().name().toLowerCase(Locale.ROOT));
        if (style.bold() != null) json.addProperty("bold", style.bold());
        if (style.italic() != null) json.addProperty("italic", style.italic());
        if (!component.getSiblings().isEmpty()) {
            JsonArray extra = new JsonArray();
            component.getSiblings().forEach(sibling -> extra.add(write(sibling)));
            json.add("extra", extra);
        }
        return json;
    }

    private static Component read(JsonElement element) {
        if (element.isJsonPrimitive()) return Component.literal(element.getAsString());
        // A JSON array throws here; the game reads it as its first component with the rest as
        // siblings.
        JsonObject json = element.getAsJsonObject();
        ComponentContents contents;
        if (json.has("translate")) {
            List<Object> args = new ArrayList<>();
            if (json.has("with")) {
                json.getAsJsonArray("with").forEach(arg -> args.add(arg.isJsonPrimitive() ? arg.getAsString() : read(arg)));
            }
            contents = new TranslatableContents(json.get("translate").getAsString(), args.toArray());
        } else if (json.has("text")) {
            contents = new PlainTextContents(json.get("text").getAsString());
        } else {
            throw new IllegalStateException("Not a text component: " + json);
        }
        Style style = Style.EMPTY;
        // Only formatting names are read; a hex colour such as #FF0000, which the game accepts,
        // throws from valueOf.
        if (json.has("color")) style = style.withColor(ChatFormatting.valueOf(json.get("color").getAsString().toUpperCase(Locale.ROOT)));
        if (json.has("bold")) style = style.withBold(json.get("bold").getAsBoolean());
        if (json.has("italic")) style = style.withItalic(json.get("italic").getAsBoolean());
        List<Component> siblings = new ArrayList<>();
        if (json.has("extra")) json.getAsJsonArray("extra").forEach(sibling -> siblings.add(read(sibling)));
        return new MutableComponent(contents, siblings, style);
    }

    private ComponentSerialization() {
    }
}
