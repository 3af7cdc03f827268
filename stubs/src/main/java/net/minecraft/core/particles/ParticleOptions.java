// Stands in for Minecraft's ParticleOptions: what a spawned particle looks like.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
