/*
 * Builds the mod's NeoForge config spec once, in a static initializer, and exposes each setting as
 * a static value handle that other classes read with get(). The settings are grouped into a
 * behavior section, a particle_basic section and a color section, with rgb_colors nested inside
 * color. A separate isLoaded flag is raised through markAsLoaded, and EntityExpOrb.tick does
 * nothing on the server until it is set.
 */
package com.zenrobex.exporbrecall.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ParticleConfig {
    public static final ModConfigSpec SPEC;

    /**
     * These handles are not final, but each one is assigned exactly once, in the static block
     * below.
     */
    public static ModConfigSpec.EnumValue<ParticleType> PARTICLE_TYPE;
    public static ModConfigSpec.IntValue RED;
    public static ModConfigSpec.IntValue GREEN;
    public static ModConfigSpec.IntValue BLUE;
    public static ModConfigSpec.BooleanValue RAINBOW_MODE;
    public static ModConfigSpec.DoubleValue PARTICLE_SIZE;
    public static ModConfigSpec.IntValue PARTICLE_COUNT;
    public static ModConfigSpec.DoubleValue TRANSITION_ALPHA;
    public static ModConfigSpec.DoubleValue RAINBOW_CYCLE_TIME;
    public static ModConfigSpec.DoubleValue TRACKING_RANGE;
    /**
     * Starts false and is only switched on; nothing here ever resets it.
     */
    private static boolean isLoaded = false;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Each push opens a named section, and the matching pop must follow so that later keys do
        // not land inside it.
        builder.comment("经验球行为设置").push("behavior");
        TRACKING_RANGE = builder
                .comment("经验球追踪玩家的范围 (方块)",
                        "当玩家进入此范围内时，经验球会开始追踪",
                        "范围越大，经验球会从更远的地方开始追踪玩家",
                        "设置过大可能会影响性能")
                .defineInRange("tracking_range", 32.0, 16.0, 128.0);
        // Closes behavior, so particle_basic is a sibling section rather than a child.
        builder.pop();

        // 粒子基础设置
        builder.comment("粒子基础设置").push("particle_basic");

        PARTICLE_TYPE = builder
                .comment("可用的粒子类型：",
                        "DUST - 红石尘样式粒子 [完全支持RGB和自定义大小] 类似红石粉的圆形粒子",
                        "DUST_COLOR_TRANSITION - 渐变粒子 [完全支持RGB和自定义大小] 在两个颜色间渐变的粒子",
                        "ENTITY_EFFECT - 药水效果粒子 [完全支持RGB] 明亮清晰的药水效果",
                        "NOTE - 音符盒粒子 [仅支持24种预设颜色] 音符形状的粒子")
                .defineEnum("particle_type", ParticleType.ENTITY_EFFECT);

        PARTICLE_COUNT = builder
                .comment("每次生成的粒子数量 (1-10)")
                .defineInRange("particle_count", 2, 1, 10);

        PARTICLE_SIZE = builder
                .comment("粒子大小 (仅对DUST和DUST_COLOR_TRANSITION类型有效，其他类型会忽略此设置)",
                        "范围: 0.1 - 4.0，默认: 1.0")
                .defineInRange("particle_size", 1.0, 0.1, 4.0);
        builder.pop();

        builder.comment("颜色设置").push("color");

        RAINBOW_MODE = builder
                .comment("启用彩虹颜色模式（启用后会覆盖RGB颜色设置）")
                .define("rainbow_mode", true);

        RAINBOW_CYCLE_TIME = builder
                .comment("彩虹模式颜色循环时间 (秒)",
                        "一个完整的颜色循环需要多少秒",
                        "值越小循环越快，值越大循环越慢")
                .defineInRange("rainbow_cycle_time", 4.0, 0.5, 20.0);

        // Nested push, so the three channels sit at color.rgb_colors; the pop after BLUE returns
        // to color.
        builder.push("rgb_colors");
        RED = builder
                .comment("红色值 (0-255)（仅在彩虹模式关闭时生效）")
                .defineInRange("red", 255, 0, 255);
        GREEN = builder
                .comment("绿色值 (0-255)（仅在彩虹模式关闭时生效）")
                .defineInRange("green", 0, 0, 255);
        BLUE = builder
                .comment("蓝色值 (0-255)（仅在彩虹模式关闭时生效）")
                .defineInRange("blue", 0, 0, 255);
        builder.pop();

        // 渐变效果设置
        TRANSITION_ALPHA = builder
                .comment("渐变暗度 (0.1-1.0)",
                        "仅对DUST_COLOR_TRANSITION类型生效",
                        "值越小，颜色渐变越明显（越暗）",
                        "值越大，颜色渐变越微妙（越亮）")
                .defineInRange("transition_alpha", 0.7, 0.1, 1.0);
        // Closes color, so transition_alpha is stored under color and not in a section of its own.
        builder.pop();

        // Must run after every define call, because only values defined before build become part
        // of SPEC.
        SPEC = builder.build();
    }

    public static void markAsLoaded() {
        isLoaded = true;
    }

    public static boolean isLoaded() {
        return isLoaded;
    }

    /**
     * defineEnum stores the constant's name in the config file, so renaming a constant changes
     * which strings the config accepts.
     */
    public enum ParticleType {
        DUST,
        DUST_COLOR_TRANSITION,
        ENTITY_EFFECT,
        NOTE
    }
}
