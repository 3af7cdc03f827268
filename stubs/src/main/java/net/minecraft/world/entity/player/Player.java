// Stands in for Minecraft's Player: a named entity.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final String name;

    /**
     * Takes a plain name in this stub, whereas Minecraft's Player is built from a GameProfile.
     */
    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }
}
