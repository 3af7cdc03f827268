// Stands in for the client's level: its game time, and each particle spawned, kept so it can be printed and checked.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public final List<Particle> particles = new ArrayList<>();
    private long gameTime;

    public ClientLevel() {
        super(true);
    }

    @Override
    public List<Player> players() {
        return List.of();
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public void addParticle(ParticleOptions options, double x, double y, double z,
                            double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new Particle(options, x, y, z, xSpeed));
    }

    public record Particle(ParticleOptions options, double x, double y, double z, double xSpeed) {
    }
}
