// Stands in for FML's ModConfigEvent, posted on the mod bus once a config is loaded.
package net.neoforged.fml.event.config;

import net.neoforged.bus.api.Event;

public abstract class ModConfigEvent extends Event {
    public static class Loading extends ModConfigEvent {
    }
}
