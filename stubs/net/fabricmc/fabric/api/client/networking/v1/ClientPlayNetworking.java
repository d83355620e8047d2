// Stand-in for Fabric API's ClientPlayNetworking: no game server here, so payloads are logged and kept.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import lombok.Getter;
import lombok.extern.slf4j.Slf4j;
import net.minecraft.class_8710;

@Slf4j
public class ClientPlayNetworking {
    @Getter
    private static final List<class_8710> sent = new CopyOnWriteArrayList<>();

    public static void send(class_8710 payload) {
        log.info("sent to the game server: {}", payload);
        sent.add(payload);
    }
}
