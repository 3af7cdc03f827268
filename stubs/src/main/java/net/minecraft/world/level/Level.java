// Stands in for Minecraft's Level: its side, its entities and its players.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    public final boolean isClientSide;
    private final List<Entity> entities = new ArrayList<>();

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public abstract List<? extends Player> players();

    /** The nearest player no farther than distance from the entity, or null. */
    public Player getNearestPlayer(Entity entity, double distance) {
        Player nearest = null;
        double nearestSqr = distance * distance;
        for (Player player : players()) {
            double distanceSqr = player.distanceToSqr(entity.getX(), entity.getY(), entity.getZ());
            if (distanceSqr <= nearestSqr) {
                nearest = player;
                nearestSqr = distanceSqr;
            }
        }
        return nearest;
    }

    /** Posts EntityJoinLevelEvent and adds the entity unless a listener cancels its join. */
    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) {
            return false;
        }
        return entities.add(entity);
    }

    public List<Entity> getAllEntities() {
        return entities;
    }
}
