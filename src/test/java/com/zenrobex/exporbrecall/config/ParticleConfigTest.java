/*
 * Checks that ParticleConfig reads each value from its TOML section path, and that bad or absent
 * values fall back to their defaults. SPEC is shared, so each test replaces its whole config.
 */
package com.zenrobex.exporbrecall.config;

import static com.zenrobex.exporbrecall.config.ParticleConfig.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.electronwill.nightconfig.toml.TomlParser;

import java.util.List;

import org.junit.jupiter.api.Test;

class ParticleConfigTest {

    @Test
    void eachValueIsReadFromItsSectionPath() {
        SPEC.acceptConfig(new TomlParser().parse("""
                [behavior]
                tracking_range = 48.0
                [particle_basic]
                particle_type = "NOTE"
                particle_count = 5
                particle_size = 0.5
                [color]
                rainbow_mode = false
                rainbow_cycle_time = 2.0
                transition_alpha = 0.3
                [color.rgb_colors]
                red = 1
                green = 2
                blue = 3
                """));
        // List equality compares boxed values, so each getter's type must match as well: the count
        // must be an Integer and the size a Double.
        assertEquals(List.of(48.0, ParticleType.NOTE, 5, 0.5, false, 2.0, 0.3, 1, 2, 3),
                List.of(TRACKING_RANGE.get(), PARTICLE_TYPE.get(), PARTICLE_COUNT.get(), PARTICLE_SIZE.get(),
                        RAINBOW_MODE.get(), RAINBOW_CYCLE_TIME.get(), TRANSITION_ALPHA.get(),
                        RED.get(), GREEN.get(), BLUE.get()));
    }

    @Test
    void valuesOutOfRangeUnknownOrMissingKeepTheirDefaults() {
        // Inline tables address the same paths as sections. 500 is out of range, SMOKE is not a
        // ParticleType, a count of 0 is rejected, red 300 exceeds 255, and rainbow_mode is absent.
        SPEC.acceptConfig(new TomlParser().parse("""
                behavior = { tracking_range = 500.0 }
                particle_basic = { particle_type = "SMOKE", particle_count = 0 }
                color = { rgb_colors = { red = 300 } }
                """));
        assertEquals(List.of(32.0, ParticleType.ENTITY_EFFECT, 2, 255, true), List.of(TRACKING_RANGE.get(),
                PARTICLE_TYPE.get(), PARTICLE_COUNT.get(), RED.get(), RAINBOW_MODE.get()));
    }
}
