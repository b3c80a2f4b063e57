// Stand-in for the host game (see README).
package net.minecraft.world.level.block.state.properties;

public final class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String name) {
        super(name);
    }

    public static BooleanProperty create(String name) {
        return new BooleanProperty(name);
    }

    /**
     * Text other than true gives false, while the game rejects it.
     */
    @Override
    public Boolean parse(String value) {
        return Boolean.parseBoolean(value);
    }
}
