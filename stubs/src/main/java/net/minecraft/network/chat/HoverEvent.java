// Stand-in for the host game (see README).
package net.minecraft.network.chat;

public final class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    /**
     * Gives the value whatever its action, unlike the game's getValue(action), which gives null
     * when the action differs.
     */
    public Object getValue() {
        return value;
    }

    public static final class Action<T> {
        public static final Action<Component> SHOW_TEXT = new Action<>();
    }
}
