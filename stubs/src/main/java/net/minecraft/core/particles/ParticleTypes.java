// Stands in for Minecraft's ParticleTypes: the types the mod spawns without options of its own.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleType<ColorParticleOption> ENTITY_EFFECT = new ParticleType<>("entity_effect");
    public static final SimpleParticleType NOTE = new SimpleParticleType("note");
}
