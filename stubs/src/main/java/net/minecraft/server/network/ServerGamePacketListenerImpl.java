// Stands in for a player's connection and the wire: send() encodes the payload with its registered codec,
// decodes it and hands the copy to the registered client handler, counting what this player received.
package net.minecraft.server.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ServerGamePacketListenerImpl {
    public int received;

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> void send(T payload) {
        PayloadRegistrar.Registration<T> registration =
                (PayloadRegistrar.Registration<T>) PayloadRegistrar.REGISTERED.get(payload.type());
        if (registration == null) {
            throw new IllegalStateException("Unregistered payload " + payload.type().id());
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, payload);
        registration.handler().handle(registration.codec().decode(buffer), task -> {
            task.run();
            return CompletableFuture.completedFuture(null);
        });
        received++;
    }
}
